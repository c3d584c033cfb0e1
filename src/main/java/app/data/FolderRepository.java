package app.data;

import android.content.Context;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.audio.SongLoader;
import app.ui.MediaFolder;
import app.ui.MediaItem;

/**
 * Song grouping and genre queries for the audio tabs, and small view setters.
 */
public class FolderRepository {

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Sets the text only when it differs, as data binding does, so an unchanged value does not
     * relayout the view.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text != null && text.toString().equals(String.valueOf(old)))) {
            return;
        }
        view.setText(text);
    }

    /**
     * Songs of one genre, read like SongLoader's list (the member's AUDIO_ID as the id). Empty when
     * the query is refused.
     */
    public static ArrayList<MediaItem> getGenreSongs(Context context, int genreId) {
        String[] projection = SongLoader.projection.clone();
        projection[0] = MediaStore.Audio.Genres.Members.AUDIO_ID;
        try {
            return SongLoader.readSongs(context.getContentResolver().query(
                    MediaStore.Audio.Genres.Members.getContentUri("external", genreId),
                    projection, null, null, null));
        } catch (SecurityException e) {
            return new ArrayList<>();
        }
    }

    /**
     * One folder per album (MediaItem.albumName), in order of first
     * appearance; every folder holds at least one song.
     */
    public static ArrayList<MediaFolder> groupByFolder(ArrayList<MediaItem> songs) {
        LinkedHashMap<String, MediaFolder> groups = new LinkedHashMap<>();
        for (MediaItem song : songs) {
            MediaFolder folder = groups.get(song.albumName);
            if (folder == null) {
                folder = new MediaFolder();
                groups.put(song.albumName, folder);
            }
            folder.items.add(song);
        }
        return new ArrayList<>(groups.values());
    }
}

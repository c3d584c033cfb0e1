package app.mediautil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.io.InputStream;
import java.util.ArrayList;

import app.ui.MediaItem;

/**
 * Player factories and the album-art thumbnails of the audio folder lists. The thumbnail methods
 * block and run on worker threads; both callers pass false for the two flags, which change
 * nothing here.
 */
public class ThumbnailLoader {

    public static SimpleExoPlayer createPlayer(Context context) {
        return new SimpleExoPlayer.Builder(context).build();
    }

    public static SimpleExoPlayer newPlayer(Context context, RenderersFactory renderersFactory,
                                            TrackSelector trackSelector, LoadControl loadControl) {
        return new SimpleExoPlayer.Builder(context, renderersFactory)
                .setTrackSelector(trackSelector).setLoadControl(loadControl).build();
    }

    /**
     * Album art of the first song, or null when it has none.
     */
    public static Bitmap loadThumbnail(Context context, ArrayList<MediaItem> songs, boolean first, boolean second) {
        return songs.isEmpty() ? null : loadArt(context, songs.get(0));
    }

    /**
     * The arts of up to four songs of different albums in a 2x2 grid (repeated when fewer than
     * four), the single art when only one is found, or null when none is.
     */
    public static Bitmap createCollage(Context context, ArrayList<MediaItem> songs, boolean first, boolean second) {
        ArrayList<Bitmap> arts = new ArrayList<>();
        ArrayList<Integer> albums = new ArrayList<>();
        for (MediaItem song : songs) {
            if (arts.size() == 4) break;
            if (albums.contains(song.albumId)) continue;
            albums.add(song.albumId);
            Bitmap art = loadArt(context, song);
            if (art != null) arts.add(art);
        }
        if (arts.size() < 2) {
            return arts.isEmpty() ? null : arts.get(0);
        }
        int cell = 150;
        Bitmap collage = Bitmap.createBitmap(cell * 2, cell * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(collage);
        for (int i = 0; i < 4; i++) {
            int x = (i % 2) * cell, y = (i / 2) * cell;
            canvas.drawBitmap(arts.get(i % arts.size()), null, new Rect(x, y, x + cell, y + cell), null);
        }
        return collage;
    }

    /**
     * The album art MediaStore holds for the song's album (MediaItem.albumId),
     * else the picture embedded in the file.
     */
    static Bitmap loadArt(Context context, MediaItem song) {
        try (InputStream in = context.getContentResolver().openInputStream(MediaUtils.getAlbumArtUri(song.albumId))) {
            Bitmap art = BitmapFactory.decodeStream(in);
            if (art != null) return art;
        } catch (Exception ignored) {
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(song.path);
            byte[] picture = retriever.getEmbeddedPicture();
            return picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}

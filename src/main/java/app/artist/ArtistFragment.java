/*
 * Lists artists in a swipe-to-refresh list. On an AsyncTask, loadArtists queries all songs sorted
 * by the artist column and groups them by artist text into MediaFolders, then hands them to
 * ArtistAdapter on the main thread. A tapped artist opens FolderRenameDialog with this fragment as
 * its listener. The dialog's play, shuffle and menu calls are forwarded to the callback cast to
 * AudioFragment, and the song menu's change notice reloads the artists.
 */
package app.artist;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ellafen.videoplayer.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.audio.AudioFragment;
import app.audio.SongLoader;
import app.audiodialog.AudioOptionsDialog;
import app.mediautil.AppPaths;
import app.mediautil.MediaUtils;
import app.ui.MediaFolder;
import app.ui.MediaItem;
import app.ui.ThemeData;
import dialogs.FolderRenameDialog;
import listeners.FolderActionListener;
import listeners.GenreSelectionListener;
import listeners.OnAudioChangedListener;
import listeners.PlaybackCallback;

/**
 * Artists page: songs grouped by artist, in artist order. A row opens the artist's song-list
 * dialog, whose actions come back here and go on to the host AudioFragment.
 */
public class ArtistFragment extends Fragment implements FolderActionListener, GenreSelectionListener, OnAudioChangedListener {
    public Context context;
    public PlaybackCallback callback;
    public ThemeData theme;
    public ArtistAdapter adapter;
    public RecyclerView artistList;
    public SwipeRefreshLayout refreshLayout;

    /**
     * The theme is read once, here, and is shared with the adapter and the dialogs this fragment
     * opens.
     */
    public ArtistFragment(Context context, PlaybackCallback callback) {
        this.context = context;
        this.callback = callback;
        theme = AppPaths.loadCurrentTheme(context);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attached context replaces the constructor's; the adapter, the background query and
        // the dialogs use it.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_album_songs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        artistList = view.findViewById(R.id.rcvSongAlbum);
        refreshLayout = view.findViewById(R.id.swipeRefresh);
        adapter = new ArtistAdapter(context, theme, this);
        artistList.setLayoutManager(new LinearLayoutManager(context));
        artistList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadArtists();
            }
        });
        loadArtists();
    }

    public void loadArtists() {
        new AsyncTask<Void, Void, ArrayList<MediaFolder>>() {
            @Override
            protected void onPreExecute() {
                MediaUtils.startRefreshing(refreshLayout);
            }

            @Override
            protected ArrayList<MediaFolder> doInBackground(Void... voids) {
                // The ARTIST sort only orders the query. Grouping below keys on
                // getArtistOrUnknown, so songs with the same text for it share one group.
                ArrayList<MediaItem> songs = SongLoader.readSongs(SongLoader.querySongs(context, MediaStore.Audio.Media.ARTIST));
                // LinkedHashMap keeps groups in first-seen order, so the query order carries over
                // to the rows; songs by B, A, B would give folder B with 2 songs, then A with 1.
                LinkedHashMap<String, MediaFolder> byArtist = new LinkedHashMap<>();
                for (MediaItem song : songs) {
                    MediaFolder folder = byArtist.get(song.getArtistOrUnknown());
                    if (folder == null) {
                        // A folder is created only when the song that needs it is about to be
                        // added, so no folder is empty.
                        folder = new MediaFolder();
                        byArtist.put(song.getArtistOrUnknown(), folder);
                    }
                    folder.items.add(song);
                }
                return new ArrayList<>(byArtist.values());
            }

            @Override
            protected void onPostExecute(ArrayList<MediaFolder> artists) {
                // Unlike the all-songs page there is no empty view; with no songs the list is
                // simply blank.
                adapter.artists = artists;
                adapter.notifyDataSetChanged();
                MediaUtils.stopRefreshing(refreshLayout);
            }
        }.execute();
    }

    @Override
    public void onFolderClicked(MediaFolder folder, int position) {
        // The dialog gets the folder, its first song's artist text and this fragment as listener,
        // so its actions come back through the methods below.
        new FolderRenameDialog(context, theme, folder, folder.getFirstItem().getArtistOrUnknown(), this).show();
    }

    /**
     * A callback of any other PlaybackCallback type makes this cast throw ClassCastException.
     */
    @Override
    public void playSongList(ArrayList<MediaItem> songs, int position) {
        ((AudioFragment) callback).playSongAt(position, songs, "CHANGE_SONG");
    }

    @Override
    public void playShuffled(MediaFolder folder) {
        ((AudioFragment) callback).playShuffled(folder);
    }

    @Override
    public void showSongMenu(ArrayList<MediaItem> songs, MediaItem song, int position) {
        // This fragment is the dialog's change listener, so any change from the menu rebuilds the
        // whole artist grouping.
        AudioOptionsDialog dialog = new AudioOptionsDialog(context, song, this, callback);
        dialog.themeData = theme;
        dialog.show();
    }

    @Override
    public void onAudioChanged() {
        loadArtists();
    }
}

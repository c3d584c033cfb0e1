/*
 * Shows every song in a swipe-to-refresh list. onViewCreated builds an AllSongsAdapter that calls
 * back into this fragment, then loadSongs queries on an AsyncTask and gives the adapter the list
 * and the service's current audio on the main thread. Taps reach playSongList, which casts
 * callback to AudioFragment. The song menu dialog gets this fragment as its
 * OnAudioChangedListener, so an edit reloads the list.
 */
package allsongs;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ellafen.videoplayer.FragmentAudio.Services.MusicPlayService;
import com.ellafen.videoplayer.R;

import java.util.ArrayList;

import app.audio.AudioFragment;
import app.audio.SongLoader;
import app.audiodialog.AudioOptionsDialog;
import app.mediautil.AppPaths;
import app.mediautil.MediaUtils;
import app.prefs.AppPreferences;
import app.ui.MediaFolder;
import app.ui.MediaItem;
import app.ui.ThemeData;
import listeners.GenreSelectionListener;
import listeners.OnAudioChangedListener;
import listeners.PlaybackCallback;

/**
 * First audio page: every MediaStore song in the stored audio sort order. A tap plays the list
 * from that song through the host AudioFragment; swipe or a change reported by the song menu
 * reloads.
 */
public class AllSongsFragment extends Fragment implements GenreSelectionListener, OnAudioChangedListener {
    public Context context;
    public PlaybackCallback callback;
    public ThemeData theme;
    public AllSongsAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout emptyView;

    /**
     * The context and theme are taken here, before attachment; onAttach later replaces the
     * context.
     */
    public AllSongsFragment(Context context, PlaybackCallback callback) {
        this.context = context;
        this.callback = callback;
        theme = AppPaths.loadCurrentTheme(context);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attached context replaces the constructor's, and the adapter, the query and the
        // dialogs created afterwards use it.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the favourite-songs layout; onViewCreated reads its rcvAudios, swipeRefreshLayout
        // and llEmpty views.
        return inflater.inflate(R.layout.fragment_favourite_songs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.rcvAudios);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        emptyView = view.findViewById(R.id.llEmpty);
        // Created before the first load, so the list stays empty with MediaItem.EMPTY as current
        // song until onPostExecute fills it.
        adapter = new AllSongsAdapter(context, theme, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSongs();
            }
        });
        loadSongs();
    }

    /**
     * Queries off the main thread and hands the new list to the adapter on it.
     */
    public void loadSongs() {
        new AsyncTask<Void, Void, ArrayList<MediaItem>>() {
            @Override
            protected void onPreExecute() {
                MediaUtils.startRefreshing(refreshLayout);
            }

            @Override
            protected ArrayList<MediaItem> doInBackground(Void... voids) {
                AppPreferences prefs = AppPreferences.getInstance(context);
                // The sort clause is the stored column and direction joined by a space; for
                // example, stored values title and DESC give "title DESC".
                return SongLoader.readSongs(SongLoader.querySongs(context, prefs.getSortAudioBy() + " " + prefs.getSortingAudioOrder()));
            }

            @Override
            protected void onPostExecute(ArrayList<MediaItem> songs) {
                // Runs on the main thread, so the list and the current song are both swapped
                // before a single notifyDataSetChanged redraws the rows.
                adapter.songs = songs;
                // The playing song is read only at load time, so the highlight moves only when the
                // list reloads.
                adapter.currentSong = MusicPlayService.getInstance(context).getCurrentAudio();
                adapter.notifyDataSetChanged();
                MediaUtils.stopRefreshing(refreshLayout);
                // The empty view shows only when the query returned no songs.
                emptyView.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }.execute();
    }

    /**
     * A PlaybackCallback that is not an AudioFragment throws ClassCastException here;
     * "CHANGE_SONG" is passed along as the action string.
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
        // Passes this fragment as the change listener so onAudioChanged reloads after the dialog
        // changes a song, and passes the callback for playback.
        AudioOptionsDialog dialog = new AudioOptionsDialog(context, song, this, callback);
        dialog.themeData = theme;
        dialog.show();
    }

    @Override
    public void onAudioChanged() {
        loadSongs();
    }
}

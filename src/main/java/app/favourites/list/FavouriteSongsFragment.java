/*
 * Shows the favourite songs stored in AudioFavDatabase in a single-column list, newest first, and
 * lets the user play one or remove it from favourites. onViewCreated builds the adapter and routes
 * pull-to-refresh to onResume, which starts the spinner and calls loadFavourites. loadFavourites
 * clears the list on the main thread, reads the database in the background, then hands the
 * reversed list to the adapter and toggles the empty view. Play and remove events arrive from the
 * row listeners through the SongListener methods, and audio changes trigger a delayed reload.
 */
package app.favourites.list;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import listeners.OnAudioChangedListener;
import listeners.PlaybackCallback;
import listeners.SongListener;

import com.ellafen.videoplayer.FragmentAudio.Services.MusicPlayService;
import com.ellafen.videoplayer.R;

import app.audio.AudioFragment;
import app.database.AudioFavDatabase;
import app.mediautil.AppPaths;
import app.mediautil.MediaUtils;
import app.ui.MediaItem;

import java.util.ArrayList;
import java.util.Collections;

public class FavouriteSongsFragment extends Fragment implements SongListener, OnAudioChangedListener {
    public Context context;
    public AudioFavDatabase favouriteDb;
    public ArrayList<MediaItem> songs = new ArrayList<>();
    public RecyclerView recyclerView;
    public FavouriteSongAdapter adapter;
    public GridLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout emptyView;
    public PlaybackCallback callback;
    public int lastPosition = -1;

    /**
     * Creates the favourites database helper here, so it exists before onResume triggers the first
     * load.
     */
    public FavouriteSongsFragment(Context context, PlaybackCallback callback) {
        this.context = context;
        this.callback = callback;

        AppPaths.loadCurrentTheme(context);
        favouriteDb = new AudioFavDatabase(context);
    }

    public String logTag = FavouriteSongsFragment.class.getSimpleName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces the constructor's context with the one the fragment is actually attached to.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favourite_songs, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        recyclerView = root.findViewById(R.id.rcvAudios);
        refreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        emptyView = root.findViewById(R.id.llEmpty);
        recyclerView.setVisibility(View.VISIBLE);

        // A GridLayoutManager with span count 1 lays the rows out as a plain vertical list.
        layoutManager = new GridLayoutManager(context, 1, RecyclerView.VERTICAL,
                false);
        // Passing true shows the more-options icon on every row, and passing this makes the
        // fragment receive the play and remove events.
        adapter = new FavouriteSongAdapter(context, true, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // onResume starts the refresh spinner before loading, and the spinner stops when
                // the load finishes.
                onResume();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e(logTag, "onResume: ");
        MediaUtils.startRefreshing(refreshLayout);

        loadFavourites();
    }

    public void loadFavourites() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // After a previous load this is also the adapter's list, because onPostExecute
                // assigned adapter.songs = songs, so the adapter is told.
                songs.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Runs off the main thread and swaps in a new list. If the query throws, songs
                    // stays as the list cleared in onPreExecute, so onPostExecute shows the empty
                    // view.
                    songs = favouriteDb.getAllAudio();
                } catch (Exception e) {
                    Log.e("ERERERER", "doInBackground: ", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                // newest favourites first
                adapter.songs.clear();
                adapter.songs = songs;
                // Reversing after the assignment still reaches the adapter, because both fields
                // now hold the same list object.
                Collections.reverse(songs);
                // Re-reads the playing song, so the highlight follows whatever started playing
                // since the last load.
                adapter.currentSong = MusicPlayService.getInstance(adapter.context).getCurrentAudio();
                adapter.notifyDataSetChanged();
                Log.e(logTag, "setAdapter: " + songs.size());
                MediaUtils.stopRefreshing(refreshLayout);

                // Zero loaded favourites, or a failed query, shows the empty view and leaves the
                // list blank.
                emptyView.setVisibility(songs.size() > 0 ? View.GONE : View.VISIBLE);
            }
        }.execute();
    }

    @Override
    public void onAudioChanged() {
        // Waits 1000 ms before reloading; the Handler posts to the looper of the thread that
        // called onAudioChanged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadFavourites();
            }
        }, 1000);
    }

    @Override
    public void onSongRemoved(ArrayList<MediaItem> songs, MediaItem song, int position) {
        // Deletes by id and then reloads the whole list instead of removing one row, so the
        // position-based numbers stay consecutive.
        favouriteDb.removeFavorite(song.id);
        loadFavourites();
    }

    @Override
    public void onSongSelected(ArrayList<MediaItem> songs, MediaItem song, int position) {
        ((AudioFragment) callback).playSongAt(position, songs, "CHANGE_SONG");
        // Set locally so the highlight moves immediately, without waiting for a reload to ask
        // MusicPlayService.
        adapter.currentSong = song;
        adapter.notifyDataSetChanged();
    }
}

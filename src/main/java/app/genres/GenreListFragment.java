/*
 * Fragment that lists the device's audio genres from the media store in a single-column list with
 * pull-to-refresh. loadGenres runs an AsyncTask that clears the list on the main thread and
 * queries genres in the background. The background step keeps genres that have songs, asks the
 * store to delete empty ones and sorts by name, and the new list then goes to the adapter. A row
 * click opens a FolderRenameDialog, and the playback methods cast the PlaybackCallback to
 * AudioFragment to start songs. A swipe or onAudioChanged triggers a reload.
 */
package app.genres;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore.Audio.Genres;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.audio.AudioFragment;
import app.audiodialog.AudioOptionsDialog;
import app.mediautil.AppPaths;
import app.mediautil.MediaUtils;
import app.ui.MediaFolder;
import app.ui.MediaItem;
import app.ui.ThemeData;

import dialogs.FolderRenameDialog;

import app.data.FolderRepository;

import listeners.FolderActionListener;
import listeners.GenreSelectionListener;
import listeners.OnAudioChangedListener;
import listeners.PlaybackCallback;

import com.ellafen.videoplayer.R;
import com.ellafen.videoplayer.Utils.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class GenreListFragment extends Fragment implements FolderActionListener, OnAudioChangedListener, GenreSelectionListener {
    public GenreAdapter genreAdapter;
    /**
     * Shared with the adapter by reference. The background step of loadGenres points this field at
     * a new list.
     */
    public ArrayList<Genre> genres = new ArrayList<>();
    public GridLayoutManager layoutManager;
    public EmptyRecyclerView genreList;
    public PlaybackCallback listener;
    public Context context;
    public ThemeData theme;
    /**
     * Index last chosen by playShuffled; it stays -1 until then.
     */
    public int randomIndex = -1;
    public SwipeRefreshLayout refreshLayout;

    /**
     * The theme is read once here and reused for the adapter and the dialogs.
     */
    public GenreListFragment(Context context, PlaybackCallback callback) {
        this.context = context;
        this.listener = callback;
        this.theme = AppPaths.loadCurrentTheme(this.context);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces the constructor's context with the one the fragment is attached to.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_tab_song_folders, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.refreshLayout = view.findViewById(R.id.swipeRefresh);
        this.genreList = view.findViewById(R.id.rcvGenre);
        // Span count 1 and vertical orientation give a single-column list.
        this.layoutManager = new GridLayoutManager(this.context, 1, GridLayoutManager.VERTICAL, false);
        this.genreAdapter = new GenreAdapter(this.context, this.theme, this.genres, this);
        this.genreList.setLayoutManager(this.layoutManager);
        this.genreList.setAdapter(this.genreAdapter);
        this.refreshLayout.setRefreshing(false);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is turned off at once. loadGenres then restarts it through
                // MediaUtils.startRefreshing in onPreExecute and stops it in onPostExecute.
                GenreListFragment.this.refreshLayout.setRefreshing(false);
                GenreListFragment.this.loadGenres();
            }
        });
        // An initial load runs each time the view is created.
        loadGenres();
    }

    /**
     * Reloads genres off the main thread. onPreExecute clears this.genres on the main thread, and
     * the adapter holds that same list, so it is told at once.
     */
    public void loadGenres() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                MediaUtils.startRefreshing(GenreListFragment.this.refreshLayout);
                GenreListFragment.this.genres.clear();
                GenreListFragment.this.genreAdapter.notifyDataSetChanged();
            }

            @Override
            public Void doInBackground(Void... voids) {
                String[] projection = {"_id", "name"};
                String sortOrder = "name";
                Cursor cursor = null;
                try {
                    // A SecurityException is swallowed and leaves cursor null, so the loaded list
                    // ends up empty.
                    cursor = context.getContentResolver().query(Genres.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
                } catch (SecurityException unused) {
                }
                ArrayList<Genre> loaded = new ArrayList<>();
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            // Column 0 is _id and column 1 is name, following the projection
                            // order.
                            int genreId = cursor.getInt(0);
                            String name = cursor.getString(1);
                            // Each genre's song count needs its own query, so the loop runs one
                            // extra query per row.
                            int songCount = FolderRepository.getGenreSongs(context, genreId).size();
                            Genre genre = new Genre(genreId, name, songCount);
                            // Only genres with at least one song are listed. Empty genres are
                            // deleted from the media store, and a failed delete is printed and
                            // skipped.
                            if (songCount > 0) {
                                loaded.add(genre);
                            } else {
                                try {
                                    context.getContentResolver().delete(Genres.EXTERNAL_CONTENT_URI, "_id == " + genre.id, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
                // The field is reassigned off the main thread. The adapter keeps the old list
                // until onPostExecute.
                genres = loaded;
                // GenreComparator sorts case-sensitively, on top of the query's own name order.
                Collections.sort(GenreListFragment.this.genres, new GenreComparator(this));
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Clears the list the adapter still holds, then points the adapter at the loaded
                // list.
                genreAdapter.genres.clear();
                genreAdapter.genres = genres;
                genreAdapter.notifyDataSetChanged();
                MediaUtils.stopRefreshing(GenreListFragment.this.refreshLayout);
            }
        }.execute(new Void[0]);
    }

    /**
     * playSongList and playShuffled cast listener to AudioFragment, so any other PlaybackCallback
     * throws ClassCastException.
     */
    @Override
    public void playSongList(ArrayList<MediaItem> songs, int position) {
        ((AudioFragment) this.listener).playSongAt(position, songs, "CHANGE_SONG");
    }

    @Override
    public void playShuffled(MediaFolder mediaFolder) {
        // Picks a random start index in [0, size). An empty folder makes nextInt throw
        // IllegalArgumentException.
        this.randomIndex = new Random().nextInt(mediaFolder.items.size());
        ((AudioFragment) this.listener).playSongAt(this.randomIndex, mediaFolder.items, "CHANGE_SONG");
    }

    @Override
    public void onFolderClicked(MediaFolder mediaFolder, int position) {
        // position is the adapter position; the name comes from this.genres, which after a load is the
        // list the adapter shows.
        new FolderRenameDialog(this.context, this.theme, mediaFolder, this.genres.get(position).name, this).show();
    }

    @Override
    public void showSongMenu(ArrayList<MediaItem> songs, MediaItem song, int position) {
        // The dialog receives this fragment and the playback callback, and its theme is set before
        // show.
        AudioOptionsDialog audioOptionsDialog = new AudioOptionsDialog(this.context, song, this, this.listener);
        audioOptionsDialog.themeData = this.theme;
        audioOptionsDialog.show();
    }

    @Override
    public void onAudioChanged() {
        // Any audio change reloads the whole genre list.
        loadGenres();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

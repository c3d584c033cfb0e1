/*
 * Lists audio songs grouped by folder in a one-column list, reloaded on view creation,
 * pull-to-refresh and audio changes. loadSongs clears the shared list, then queries and groups the
 * songs off the main thread. It sorts the folders by the first item's albumName and hands the new
 * list to the adapter. Folder clicks open a rename dialog, and playback calls go to the host,
 * which must be an AudioFragment.
 */
package app.ui.songs;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ellafen.videoplayer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import app.audio.AudioFragment;
import app.audio.SongLoader;
import app.audiodialog.AudioOptionsDialog;
import app.data.FolderRepository;
import dialogs.FolderRenameDialog;
import listeners.FolderActionListener;
import listeners.GenreSelectionListener;
import listeners.OnAudioChangedListener;
import listeners.PlaybackCallback;
import app.mediautil.AppPaths;
import app.mediautil.MediaUtils;
import app.ui.MediaFolder;
import app.ui.MediaItem;
import app.ui.ThemeData;

public class SongListFragment extends Fragment implements FolderActionListener, GenreSelectionListener, OnAudioChangedListener {
    public Context context;
    public PlaybackCallback host;

    public GridLayoutManager layoutManager;
    public RecyclerView albumList;
    public SwipeRefreshLayout refreshLayout;
    public FolderAdapter adapter;

    public ArrayList<MediaFolder> folders = new ArrayList<>();
    public ThemeData theme;
     public int lastRandomIndex = -1;

    public SongListFragment(Context context, PlaybackCallback host){
        this.context = context;
        this.host = host;
        // The theme is read once here, and the adapter and dialogs share this same object.
        theme = AppPaths.loadCurrentTheme(context);
    }

    @Override
    public void showSongMenu(ArrayList<MediaItem> tracks, MediaItem item, int position) {
        // Only item reaches the dialog; tracks and position are not used.
        AudioOptionsDialog dialog = new AudioOptionsDialog(context, item, this, host);
        dialog.themeData = this.theme;
        dialog.show();
    }

    @Override
    public void playSongList(ArrayList<MediaItem> tracks, int position) {
        ((AudioFragment) host).playSongAt(position, tracks, "CHANGE_SONG");
    }

    @Override
    public void playShuffled(MediaFolder folder) {
        // Picks an index in [0, size): for 5 items, 0 to 4. An empty folder makes nextInt throw
        // IllegalArgumentException.
        lastRandomIndex = new Random().nextInt(folder.items.size());
        ((AudioFragment) host).playSongAt(lastRandomIndex, folder.items, "CHANGE_SONG");
    }

    @Override
    public void onFolderClicked(MediaFolder folder, int position) {
        // The dialog gets the first item's albumName as the current name, so the folder must be
        // non-empty.
        FolderRenameDialog dialog = new FolderRenameDialog(context, theme, folder, folder.getFirstItem().albumName, this);
        dialog.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces the constructor's context with the one the fragment is attached to.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_album_songs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        albumList = view.findViewById(R.id.rcvSongAlbum);
        refreshLayout = view.findViewById(R.id.swipeRefresh);
        // A span count of 1 makes the grid a single vertical column.
        layoutManager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
        // The adapter gets the same list object as folders, so clearing folders in onPreExecute
        // empties the adapter's data too.
        adapter = new FolderAdapter(context, this.theme, folders, this);
        albumList.setLayoutManager(layoutManager);
        albumList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSongs();
            }
        });
        loadSongs();
    }

    /**
     * Each call starts a new task. View creation, pull-to-refresh and onAudioChanged all come
     * here.
     */
    public void loadSongs(){
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shows the refresh spinner, which onPostExecute stops again.
                MediaUtils.startRefreshing(refreshLayout);
                // Runs on the main thread before the query, emptying the list the adapter may
                // still hold, and tells the adapter.
                folders.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // doInBackground runs on a worker thread, so the MediaStore query and the grouping
                // stay off the main thread.
                ArrayList<MediaItem> songs = SongLoader.readSongs(SongLoader.querySongs(context, MediaStore.Audio.Media.DISPLAY_NAME));
                // Replaces the folders field with a new list; the adapter still holds the old,
                // emptied list until onPostExecute.
                folders = FolderRepository.groupByFolder(songs);
                // Sorting happens before the hand-off, so the adapter only ever receives the
                // sorted list.
                Collections.sort(folders, new FolderNameComparator());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Clears the old list, then points the adapter at the new one;
                // notifyDataSetChanged must follow the swap so the rows are rebound from the new
                // list.
                adapter.folders.clear();
                adapter.folders = folders;
                adapter.notifyDataSetChanged();
                MediaUtils.stopRefreshing(refreshLayout);
            }
        }.execute();
    }

    @Override
    public void onAudioChanged() {
        // Any audio change triggers a full reload, which clears the list first.
        loadSongs();
    }
}

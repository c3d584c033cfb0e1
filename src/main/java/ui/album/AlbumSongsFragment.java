/*
 * Shows the device's songs grouped by parent folder in a one-column grid and routes taps to
 * playback and dialogs. onViewCreated wires the list, the adapter and pull-to-refresh, then calls
 * reloadFolders. That method queries songs in the background, groups and sorts them, and hands the
 * result to the adapter on the main thread. The fragment and the adapter share the folder list,
 * which each reload clears and then replaces. Playback requests go through the callback, which
 * must be an AudioFragment.
 */
package ui.album;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.audio.AudioFragment;
import app.audio.SongLoader;
import app.audiodialog.AudioOptionsDialog;
import dialogs.FolderRenameDialog;
import listeners.FolderActionListener;
import listeners.GenreSelectionListener;
import listeners.OnAudioChangedListener;
import listeners.PlaybackCallback;
import app.ui.MediaFolder;
import app.ui.MediaItem;
import app.ui.ThemeData;
import app.mediautil.AppPaths;
import app.mediautil.MediaUtils;

import com.ellafen.videoplayer.R;
import com.ellafen.videoplayer.Utils.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

public class AlbumSongsFragment extends Fragment implements FolderActionListener, GenreSelectionListener, OnAudioChangedListener {

    public Context context;
    public FolderAdapter adapter;
    public ArrayList<MediaFolder> folders;
    /**
     * Start index chosen by the last shuffle; -1 until playShuffled runs.
     */
    public int selectedIndex;
    public EmptyRecyclerView folderList;
    public SwipeRefreshLayout refreshLayout;
    public PlaybackCallback listener;
    public ThemeData theme;
    public GridLayoutManager layoutManager;

    @Override
    public void showSongMenu(ArrayList<MediaItem> songs, MediaItem song, int position) {
        AudioOptionsDialog audioOptionsDialog = new AudioOptionsDialog(context, song, this, listener);
        audioOptionsDialog.themeData = theme;
        audioOptionsDialog.show();
    }

    @Override
    public void onFolderClicked(MediaFolder folder, int position) {
        // Opens the rename dialog, seeded with the parent folder name of the folder's first song.
        new FolderRenameDialog(context, theme, folder, MediaUtils.getParentFolderName(folder.getFirstItem().path), this).show();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onViewCreated(View view, Bundle bundle) {
        folderList = view.findViewById(R.id.rcvSongAlbum);
        refreshLayout = view.findViewById(R.id.swipeRefresh);
        // A grid with a span of 1 lays its rows out like a vertical list.
        layoutManager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
        adapter = new FolderAdapter(context, theme, folders, this);
        folderList.setLayoutManager(layoutManager);
        folderList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadFolders();
            }
        });
        // The first load runs as soon as the view exists; later loads come from swipe-to-refresh
        // and onAudioChanged.
        reloadFolders();
    }

    public AlbumSongsFragment(Context context, PlaybackCallback callback) {
        folders = new ArrayList<>();
        selectedIndex = -1;
        this.context = context;
        listener = callback;
        theme = AppPaths.loadCurrentTheme(context);
    }

    public void reloadFolders() {
        new AsyncTask() {


            @Override
            public Object doInBackground(Object[] params) {
                ArrayList<MediaItem> songs = SongLoader.readSongs(SongLoader.querySongs(
                        context, MediaStore.Audio.AudioColumns.DISPLAY_NAME));
                ArrayList<MediaFolder> found = new ArrayList<>();
                Iterator it = songs.iterator();
                while (it.hasNext()) {
                    MediaItem song = (MediaItem) it.next();
                    String parentFolderName = MediaUtils.getParentFolderName(song.path);
                    // A linear search for a folder whose name equals the song's parent folder
                    // name; folderIndex stays -1 when none matches. With n songs and f folders
                    // this takes up to n times f comparisons.
                    Iterator<MediaFolder> folderIterator = found.iterator();
                    int folderIndex = -1;
                    int index = 0;
                    while (true) {
                        if (!folderIterator.hasNext()) {
                            break;
                        } else if (folderIterator.next().getFolderName().equals(parentFolderName)) {
                            folderIndex = index;
                            break;
                        } else {
                            index++;
                        }
                    }
                    // The first song with a new parent name starts a folder, and later songs with
                    // that name are appended in query order.
                    if (folderIndex == -1) {
                        MediaFolder newFolder = new MediaFolder();
                        newFolder.items.add(song);
                        found.add(newFolder);
                    } else {
                        MediaFolder existingFolder = found.get(folderIndex);
                        existingFolder.items.add(song);
                    }
                }
                // The sorted result replaces folders on the background thread; the adapter only
                // receives it in onPostExecute.
                folders = found;
                Collections.sort(folders, new FolderNameComparator());
                return null;
            }

            @Override
            public void onPostExecute(Object result) {
                super.onPostExecute(result);
                // After the first load this clears the same list onPreExecute already emptied. The
                // adapter then takes the new list and notifyDataSetChanged redraws the grid.
                adapter.folders.clear();
                adapter.folders = folders;
                adapter.notifyDataSetChanged();

                MediaUtils.stopRefreshing(refreshLayout);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                MediaUtils.startRefreshing(refreshLayout);
                // The adapter holds this same list, so emptying it and notifying blanks the grid
                // while the load runs.
                folders.clear();
                adapter.notifyDataSetChanged();
            }
        }.execute(new Void[0]);
    }

    @Override
    public void onAttach(Context context) {
        // The attached context replaces the one passed to the constructor.
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_tab_album_songs, viewGroup, false);
    }

    @Override
    public void playSongList(ArrayList<MediaItem> songs, int position) {
        ((AudioFragment) listener).playSongAt(position, songs, "CHANGE_SONG");
    }



    @Override
    public void playShuffled(MediaFolder folder) {
        // Picks a random start index in [0, size); nextInt needs a positive bound, so an empty
        // folder throws IllegalArgumentException.
        selectedIndex = new Random().nextInt(folder.items.size());
        ((AudioFragment) listener).playSongAt(selectedIndex, folder.items, "CHANGE_SONG");
    }

    @Override
    public void onAudioChanged() {
        reloadFolders();
    }
}

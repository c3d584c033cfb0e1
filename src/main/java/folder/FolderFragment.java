/*
 * Shows video folders in a grid. onViewCreated starts FolderLoader, and its result comes back
 * through setFolders, which sorts the list and builds a fresh adapter. Sort direction, item layout
 * and span count are read from AppPreferences each time refreshFolders runs. Calling it again
 * after a preference change therefore rebuilds the list, and theme must be set before that call to
 * colour the rows.
 */
package folder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellafen.videoplayer.FragmentVideo.Activity.ActivityVideoList;
import com.ellafen.videoplayer.R;

import app.model.VideoFolder;
import app.prefs.AppPreferences;
import app.prefs.SortOrder;
import app.ui.ThemeData;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Page 1 of the video pager: one row per folder that holds videos. A row opens the folder's
 * videos through the activity, so the 1002 result reaches the main screen.
 */
public class FolderFragment extends Fragment {
    public FolderAdapter folderAdapter;
    public ArrayList<VideoFolder> folders = new ArrayList<>();
    public RecyclerView recyclerView;
    public ThemeData theme;
    public String tag = "FolderFragment";
    public Context context;

    /**
     * The framework needs an empty public constructor to recreate the fragment.
     */
    public FolderFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because FolderLoader and refreshFolders both need a Context.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is itself the RecyclerView, so the inflated view is cast and returned
        // as it is.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_tab_folder, container, false);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once the view exists, so recyclerView is set when setFolders
        // arrives.
        new FolderLoader(this, context).execute();
    }

    public void setFolders(ArrayList<VideoFolder> folders) {
        this.folders = folders;
        refreshFolders();
    }

    /**
     * Sorts the folders by name in the saved order and rebuilds the list in the saved layout mode.
     */
    public void refreshFolders() {
        AppPreferences prefs = AppPreferences.getInstance(context);
        // Collections.sort orders the passed list in place, by name ignoring case. Descending
        // order is the ascending result reversed: "b", "A", "c" sorts to A, b, c, and DESC turns
        // it into c, b, A.
        Collections.sort(folders, (f1, f2) -> f1.folderName.compareToIgnoreCase(f2.folderName));
        if (prefs.getSortingOrder().equals(String.valueOf(SortOrder.DESC))) {
            Collections.reverse(folders);
        }
        // A new adapter is built on every call, with the view mode read once here.
        folderAdapter = new FolderAdapter(context, folders, prefs.getItemVideoViewChange(), this);
        // The theme is assigned directly rather than through applyTheme, because the adapter is
        // not attached yet.
        folderAdapter.theme = theme;
        recyclerView.setLayoutManager(new GridLayoutManager(context, prefs.getVideoItemSpanCount(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(folderAdapter);
    }

    public void openFolder(VideoFolder folder) {
        Intent intent = new Intent(getActivity(), ActivityVideoList.class)
                .putExtra("FolderPath", folder.folderPath)
                .putExtra("FolderName", folder.folderName);
        // The activity is started from the host activity, not the fragment, so request code 1002
        // comes back to the activity's onActivityResult.
        getActivity().startActivityForResult(intent, 1002);
    }
}

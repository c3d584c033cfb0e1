/*
 * Shows the video files found under the app directory's saved-data folder in a grid, and opens a
 * share screen for the tapped item. The list is loaded in onViewCreated and loaded again in
 * onResume. onActivityResult reuses onResume, so every return from the share screen rescans the
 * folder.
 */
package app.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ellafen.videoplayer.FragmentBrowser.WhatsApp.VideoShareActivity;
import com.ellafen.videoplayer.R;

import app.files.FileHelper;

import app.mediautil.AppPaths;

import java.util.ArrayList;

public class CreationsFragment extends Fragment {
    public GridView gridView;
    public VideoGridAdapter adapter;
    public ArrayList<String> sharePaths = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.activity_creation, container, false);
        gridView = view.findViewById(R.id.lv_my_creation);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        sharePaths.clear();
        // The folder path is the string resource appended directly to appDirectory, so the
        // resource has to supply its own leading separator.
        sharePaths = FileHelper.listFilesOfType(AppPaths.appDirectory + getString(R.string.savedDataFolderPath), "video");

        adapter = new VideoGridAdapter(getContext(), sharePaths);
        gridView.setAdapter(adapter);
        // The adapter works on this same list object. Its constructor has reversed it, and
        // updatePaths first clears its current list, which here is sharePaths itself, so the grid
        // stays empty until the onResume reload that follows.
        adapter.updatePaths(sharePaths);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), VideoShareActivity.class);
                // sharePaths.get(position) matches the tapped cell because the adapter reverses
                // this same list in place.
                intent.putExtra("dirPath", sharePaths.get(position));
                intent.putExtra("position", position);
                startActivityForResult(intent, 50);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing here also empties the adapter's list, since both fields refer to one object
        // until updatePaths swaps in the new one.
        sharePaths.clear();
        sharePaths = FileHelper.listFilesOfType(AppPaths.appDirectory + getString(R.string.savedDataFolderPath), "video");

        // The adapter is null only before onViewCreated has run; in that case only the field is
        // refreshed.
        if (adapter != null) {
            adapter.updatePaths(sharePaths);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every request code and result code triggers a rescan, including a cancelled return.
        onResume();
    }

    /**
     * The same reload, called by WhatsAppActivity on tab taps and returned results.
     */
    public void refreshContent() {
        onResume();
    }
}

/*
 * Lists the video files in a folder under the external storage root in a grid, and opens a save
 * screen for the tapped item. The scan runs in onViewCreated and again in onResume.
 * onActivityResult reruns onResume, so any return from the save screen rescans the folder,
 * whatever its result.
 */
package app.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ellafen.videoplayer.FragmentBrowser.WhatsApp.VideoSaveActivity;
import com.ellafen.videoplayer.R;

import app.files.FileHelper;

import java.util.ArrayList;

public class SavedVideosFragment extends Fragment {

    public FileHelper fileHelper = new FileHelper();
    public ArrayList<String> videoPaths = new ArrayList<>();
    public GridView gridView;
    public VideoGridAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.activity_video_slide, container, false);
        gridView = view.findViewById(R.id.simpleGridView);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        videoPaths.clear();
        // The folder is the imageFolderPath string resource appended straight to the storage root,
        // not to AppPaths.appDirectory, so the resource has to begin with a separator.
        videoPaths = FileHelper.listFilesOfType(Environment.getExternalStorageDirectory().getPath()+
                getString(R.string.imageFolderPath), "video");

        adapter = new VideoGridAdapter(getContext(), videoPaths);
        // The constructor reverses videoPaths in place, and then updatePaths clears that same list
        // before adopting it. The grid is therefore empty until the onResume reload fills it.
        adapter.updatePaths(videoPaths);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The intent's component is resolved against the application context. The result
                // comes back under request code 551, which onActivityResult does not check.
                Intent intent = new Intent(getActivity().getApplicationContext(), VideoSaveActivity.class);
                // videoPaths.get(position) matches the tapped cell because the adapter reversed
                // this same list object in place.
                intent.putExtra("dirPath", videoPaths.get(position));
                intent.putExtra("position", position);
                startActivityForResult(intent,551);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clearing also empties the list the adapter is currently showing, because both fields
        // refer to the same object at this point.
        videoPaths.clear();
        videoPaths = FileHelper.listFilesOfType(Environment.getExternalStorageDirectory().getPath()+
                getString(R.string.imageFolderPath), "video");
        if (adapter != null){
            adapter.updatePaths(videoPaths);

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        onResume();
    }

    /**
     * The same reload, called by WhatsAppActivity on tab taps and returned results.
     */
    public void refreshContent() {
        onResume();
    }
}

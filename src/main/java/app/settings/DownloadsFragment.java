package app.settings;

import android.app.Fragment;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ellafen.videoplayer.R;

import app.mediautil.AppPaths;
import app.recorder.DownloadRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The downloads list: videos still queued, then the files in the downloads folder with their size.
 */
@SuppressWarnings("deprecation")
public class DownloadsFragment extends Fragment {
    // true while rows are being picked (multi-select); the hosts show it in normal mode.
    public boolean selectionMode;
    public List<String> rows = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_downloads, container, false);
        ListView list = root.findViewById(R.id.lvDownloads);
        list.setEmptyView(root.findViewById(R.id.tvNoDownloads));
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        return root;
    }

    // Read again each time the screen comes back, e.g. from adding a download.
    @Override
    public void onResume() {
        super.onResume();
        rows.clear();
        for (DownloadRecorder.DownloadItem item : DownloadRecorder.getInstance(getActivity()).getQueue())
            rows.add(item.name + "\n" + getString(R.string.download_waiting));
        File[] files = new File(AppPaths.getDownloadFolder()).listFiles();
        if (files != null) {
            for (File file : files)
                rows.add(file.getName() + "\n" + Formatter.formatShortFileSize(getActivity(), file.length()));
        }
        adapter.notifyDataSetChanged();
    }
}

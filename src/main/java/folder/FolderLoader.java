package folder;

import android.content.Context;
import android.os.AsyncTask;

import app.mediautil.MediaUtils;
import app.model.VideoFolder;

import java.util.ArrayList;

/**
 * Reads the video folders off the UI thread and hands them to the folder page.
 */
public class FolderLoader extends AsyncTask<Void, Void, ArrayList<VideoFolder>> {
    public final FolderFragment fragment;
    public final Context context;

    public FolderLoader(FolderFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    protected ArrayList<VideoFolder> doInBackground(Void... voids) {
        return MediaUtils.getAllFolders(context);
    }

    @Override
    protected void onPostExecute(ArrayList<VideoFolder> folders) {
        fragment.setFolders(folders);
    }
}

package launch;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs once per install, on the splash's first online start, with the app's name: the first
 * launch report. This build has no server to report to, so it sends nothing.
 */
public class FirstLaunchTask extends AsyncTask<String, Void, Void> {
    public Context context;

    public FirstLaunchTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... appName) {
        return null;
    }
}

package listeners;

import android.app.Activity;
import android.view.View;

/**
 * A back button that goes through the activity's own onBackPressed, so its result logic runs.
 */
public class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

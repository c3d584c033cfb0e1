/*
 * Turns a click on any view into a refresh() call on the Refreshable given at construction; which
 * view was clicked does not matter.
 */
package listeners;

import android.view.View;

import app.video.main.Refreshable;

/**
 * A refresh button that reloads its screen.
 */
public class RefreshClickListener implements View.OnClickListener {
    public final Refreshable refreshable;

    public RefreshClickListener(Refreshable refreshable) {
        this.refreshable = refreshable;
    }

    @Override
    public void onClick(View v) {
        refreshable.refresh();
    }
}

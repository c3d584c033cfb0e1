/*
 * Drives the theme list screen, whose themes are parsed off the main thread by ThemeParseTask and
 * then shown through ThemeListAdapter. The first test stores themeBlue as the saved theme in the
 * Video Player preferences before launch, then checks the six rows, the selected marker and the
 * premium icon. It then taps a row and checks the preview request and the way a result is passed
 * back. The second test feeds the parser JSON that lacks a required key and checks that the
 * failure is reported with a toast.
 */
package com.ellafen.videoplayer.ThemeAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.theme.ThemeListAdapter;
import app.theme.ThemeParseTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThemeActivityTest {

    @Test
    public void listsThemesMarksTheCurrentOneAndOpensThePreview() throws InterruptedException {
        // The saved key has to be written before the activity starts, because the selected marker
        // is read while the rows are bound.
        RuntimeEnvironment.getApplication().getSharedPreferences("Video Player", Context.MODE_PRIVATE).edit()
                .putString("DEFAULT_THEME", "themeBlue").commit();
        ThemeActivity activity = Robolectric.setupActivity(ThemeActivity.class);
        // The list fills in asynchronously, so the test sleeps to let the background parse run and
        // idles the main looper to deliver its result. With 300 tries of 10 ms it gives up after
        // about three seconds.
        for (int i = 0; i < 300 && activity.themeRecycler.findViewHolderForAdapterPosition(0) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(6, activity.themeAdapter.getItemCount());
        ThemeListAdapter.ThemeViewHolder black = holder(activity, 0), blue = holder(activity, 1);
        assertEquals("Black Color", black.nameText.getText().toString());
        assertEquals(View.GONE, black.selectedLayout.getVisibility());
        assertEquals(View.VISIBLE, blue.selectedLayout.getVisibility());
        assertEquals(View.GONE, blue.vipIcon.getVisibility());
        // Holder 0 is rebound to position 3 directly, which avoids having to scroll the list to
        // reach that row.
        activity.themeAdapter.onBindViewHolder(black, 3);    // themeGreen is premium
        assertEquals(View.VISIBLE, black.vipIcon.getVisibility());

        blue.itemView.performClick();
        ShadowActivity.IntentForResult preview = shadowOf(activity).getNextStartedActivityForResult();
        // The preview is started for a result with request code 55, so its answer comes back to
        // this activity.
        assertEquals(55, preview.requestCode);
        assertEquals(1, preview.intent.getIntExtra("position", -1));
        assertEquals(6, ((ArrayList<?>) preview.intent.getSerializableExtra("themeList")).size());

        // An OK from the preview is passed on: this screen also finishes with RESULT_OK.
        shadowOf(activity).receiveResult(preview.intent, Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aThemeMissingAKeyIsReportedAndTheListStillShows() throws InterruptedException {
        ThemeActivity activity = Robolectric.setupActivity(ThemeActivity.class);
        // Here the test only waits until the adapter exists, so that the parse below has a list to
        // update.
        for (int i = 0; i < 300 && activity.themeAdapter == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Theme A has only a name, so parsing it runs into the missing actionBarColor key.
        activity.themeJson = new StringBuilder("{\"a\":{\"themeName\":\"A\"}}");
        ThemeParseTask task = new ThemeParseTask(activity);
        task.execute();
        for (int i = 0; i < 300 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No theme is added to the adapter, and the toast reports the name of the missing key.
        assertEquals(0, activity.themeAdapter.getItemCount());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("actionBarColor"));
    }

    private static ThemeListAdapter.ThemeViewHolder holder(ThemeActivity activity, int position) {
        return (ThemeListAdapter.ThemeViewHolder) activity.themeRecycler.findViewHolderForAdapterPosition(position);
    }
}

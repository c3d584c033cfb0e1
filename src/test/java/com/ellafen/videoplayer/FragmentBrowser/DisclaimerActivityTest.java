/*
 * Checks that tapping Next on the disclaimer screen starts the main video activity and finishes
 * the disclaimer.
 */
package com.ellafen.videoplayer.FragmentBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ellafen.videoplayer.R;
import com.ellafen.videoplayer.VideoMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisclaimerActivityTest {

    @Test
    public void nextOpensTheMainScreenAndCloses() {
        DisclaimerActivity activity = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        activity.findViewById(R.id.tv_next).performClick();
        // getNextStartedActivity returns the intent the shadow recorded; only its target class
        // name is compared.
        assertEquals(VideoMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

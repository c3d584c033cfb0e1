/*
 * Checks that both the OK button and the back key end the thank-you screen by finishing the
 * activity.
 */
package com.ellafen.videoplayer;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThankyouActivityTest {

    @Test
    public void okAndBackCloseTheApp() {
        ThankyouActivity ok = Robolectric.setupActivity(ThankyouActivity.class);
        ok.findViewById(R.id.ok).performClick();
        assertTrue(ok.isFinishing());

        // A second instance is needed because the first one is already finishing, so its state
        // would prove nothing about back.
        ThankyouActivity back = Robolectric.setupActivity(ThankyouActivity.class);
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }
}

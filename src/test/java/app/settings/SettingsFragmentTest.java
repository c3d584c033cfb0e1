package app.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.ellafen.videoplayer.FragmentSetting.FavouriteActivity;
import com.ellafen.videoplayer.FragmentSetting.HistoryActivity;
import com.ellafen.videoplayer.R;
import com.ellafen.videoplayer.Settings.AboutUsActivity;
import com.ellafen.videoplayer.Settings.SettingActivity;
import com.ellafen.videoplayer.StartIntro.WebActivity;
import com.ellafen.videoplayer.ThemeAct.ThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void rowsOpenTheirScreensAndTheThemeRowAsksForResult103() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        SettingsFragment tab = new SettingsFragment();
        // commitNow creates the fragment's view synchronously, so versionText is set before it is
        // read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "fragmentSetting").commitNow();
        assertEquals("Version 1.0", tab.versionText.getText().toString());

        tab.getView().findViewById(R.id.llTheme).performClick();
        ShadowActivity.IntentForResult theme = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(103, theme.requestCode);
        assertEquals(ThemeActivity.class.getName(), theme.intent.getComponent().getClassName());

        // rows and screens are parallel arrays: the i-th row must open the i-th class. Each
        // getNextStartedActivity takes one intent off the queue, so every click is checked against
        // its own intent.
        int[] rows = {R.id.llPrivacy, R.id.llAbout, R.id.tvHistoryRow, R.id.tvFavouriteRow, R.id.tvSettingsRow};
        Class<?>[] screens = {WebActivity.class, AboutUsActivity.class, HistoryActivity.class, FavouriteActivity.class,
                SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tab.getView().findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
        tab.getView().findViewById(R.id.llRate).performClick();
        // The rate link carries the app's package id.
        assertEquals("market://details?id=com.ellafen.videoplayer", shadowOf(host).getNextStartedActivity().getDataString());
    }
}

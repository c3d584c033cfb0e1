/*
 * Checks AppPreferences defaults on a fresh file, that setters persist into the "Video Player"
 * shared preferences file and survive load(), and that with a null context the getters still
 * return defaults.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppPreferencesTest {

    @Test
    public void defaultsThenStoredValuesInTheVideoPlayerFile() {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences prefs = AppPreferences.getInstance(context);
        // Defaults are speed 1.0 and two columns, sorted by DATE_ADDED ascending, with an empty
        // theme, history and intro shown, and night mode and freeApp off.
        assertEquals(1.0f, prefs.getLastSpeed(), 0f);
        assertEquals(2, prefs.getVideoItemSpanCount());
        assertEquals(MediaStore.Audio.Media.DATE_ADDED, prefs.getSortVideoBy());
        assertEquals(SortOrder.ASC, SortOrder.valueOf(prefs.getSortingOrder()));
        assertEquals("", prefs.getString("DEFAULT_THEME"));
        assertTrue(prefs.isShowingVideoHistory());
        assertTrue(prefs.shouldShowVideoIntro());
        assertFalse(prefs.isNightMode());
        assertFalse(prefs.isFreeApp());

        prefs.setLastSpeed(1.5f);
        prefs.setVideoItemSpanCount(1);
        prefs.putBoolean("SHOWING_VIDEO_HISTORY", false);
        prefs.load();
        // The values read after load() show the setters wrote them. The direct file read confirms
        // the stored key name and value.
        assertEquals(1.5f, prefs.getLastSpeed(), 0f);
        assertEquals(1, prefs.getVideoItemSpanCount());
        assertFalse(prefs.isShowingVideoHistory());
        assertEquals(1, context.getSharedPreferences("Video Player", Context.MODE_PRIVATE).getInt("VIDEO_ITEM_SPAN_COUNT", 0));
    }

    @Test
    public void withoutContextGettersFallBackToDefaults() {
        // Even without a context an instance comes back, and each getter yields its built-in
        // default or the default passed in.
        AppPreferences prefs = AppPreferences.getInstance(null);
        assertEquals(2, prefs.getVideoItemSpanCount());
        assertEquals("", prefs.getString("x"));
        assertTrue(prefs.getBoolean("x", true));
    }
}

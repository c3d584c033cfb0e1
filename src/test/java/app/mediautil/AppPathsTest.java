/*
 * Tests theme loading. AppPaths.loadThemeAsync maps an entry of the raw themes resource onto
 * ThemeData and reports through a MediaCallback on the main looper. A premium theme falls back to
 * themeBlack unless the "freeApp" preference is set, and loadCurrentTheme reads the stored
 * DEFAULT_THEME key.
 */
package app.mediautil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;

import com.ellafen.videoplayer.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Scanner;

import app.prefs.AppPreferences;
import app.ui.ThemeData;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppPathsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ThemeData selected;
    private String error;

    @Before
    public void clearPrefs() {
        // Dropping the cached AppPreferences instance makes the next getInstance read the cleared
        // file, so no test sees another test's settings.
        AppPreferences.instance = null;
        context.getSharedPreferences("Video Player", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Both result fields are reset so that an earlier result is not mistaken for this one. The
     * loop then polls up to 200 times at 10 ms, about two seconds, idling the main looper so
     * posted callbacks run, and stops as soon as either callback fires.
     */
    private void load(String key) throws InterruptedException {
        selected = null;
        error = null;
        AppPaths.loadThemeAsync(context, key, new MediaCallback() {
            @Override public void onThemeLoadFailed(String path) { error = path; }
            @Override public void onThemeLoaded(ThemeData themeData) { selected = themeData; }
        });
        for (int i = 0; i < 200 && selected == null && error == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void themeByKeyIsMappedOntoThemeDataAndPremiumNeedsPurchase() throws Exception {
        load("themeBlue");
        assertEquals("themeBlue", selected.themeKey);
        assertEquals("theme_blue", selected.themeImage);
        assertEquals("Blue Night", selected.displayName);
        assertEquals("#ff64b5f6", selected.accentColor);   // JSON selectedTextColor
        assertEquals("#ff42a5f5", selected.primaryColor);  // JSON colorAccent

        load("themeGreen");                                // premium, unpaid: the default theme
        assertEquals("themeBlack", selected.themeKey);
        // With freeApp set, the same premium key now loads instead of falling back.
        AppPreferences.getInstance(context).putBoolean("freeApp", true);
        load("themeGreen");
        assertEquals("themeGreen", selected.themeKey);

        // An unknown key is reported through onThemeLoadFailed, and onThemeLoaded is never called.
        load("noSuchTheme");
        assertNotNull(error);
        assertEquals(null, selected);
    }

    @Test
    public void currentThemeFallsBackToBlackAndEveryThemeIsComplete() throws Exception {
        // No DEFAULT_THEME has been stored yet, so the current theme is themeBlack.
        assertEquals("themeBlack", AppPaths.loadCurrentTheme(context).themeKey);
        InputStream in = context.getResources().openRawResource(R.raw.themes);
        // The "\\A" delimiter makes the Scanner return the whole stream as one token.
        JSONObject all = new JSONObject(new Scanner(in).useDelimiter("\\A").next());
        int premium = 0;
        for (Iterator<String> keys = all.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Each key is stored in turn as the current theme and read back. Color.parseColor
            // throws on any malformed colour, so every theme's colours must parse.
            context.getSharedPreferences("Video Player", Context.MODE_PRIVATE).edit().putString("DEFAULT_THEME", key).commit();
            ThemeData theme = AppPaths.loadCurrentTheme(context);
            assertEquals(key, theme.themeKey);
            for (String c : new String[]{theme.primaryColor, theme.iconTint, theme.onSurfaceColor, theme.secondaryTextColor, theme.accentColor, theme.dialogBgColor})
                Color.parseColor(c);
            assertNotNull(MediaUtils.getDrawableByName(context, theme.themeImage));
            premium += theme.isDark ? 1 : 0;
        }
        // The resource must hold more than three themes, with at least one dark and at least one
        // light.
        assertTrue(all.length() > 3 && premium > 0 && premium < all.length());
    }
}

/*
 * Reads and writes player settings in one private SharedPreferences file through a process-wide
 * singleton. getInstance stores the given context and a fixed file name in static fields, so every
 * reference uses whichever context was passed most recently. Each getter here except getLastVolume
 * returns its default when no context is set, and all of them return it when the key is absent.
 * Each setter writes with commit, which saves synchronously before returning.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.provider.MediaStore;

public class AppPreferences {
    public static Context appContext;
    public static AppPreferences instance;
    public static String prefsName;

    /**
     * Every call overwrites appContext, even when the instance already exists; the instance itself
     * holds no fields of its own.
     */
    public static AppPreferences getInstance(Context context) {
        appContext = context;
        prefsName = "Video Player";
        if (instance == null)
            instance = new AppPreferences();
        return instance;
    }

    public float getLastSpeed() {
        if (appContext != null) {
            SharedPreferences preferences = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // Returns 1.0f until setLastSpeed has stored a value.
            return preferences.getFloat("LAST_SPEED", 1.0f);
        }
        return 1.0f;
    }

    public int getLastVolume() {
        AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        // The current STREAM_MUSIC volume becomes the fallback whenever LAST_VOLUME has never been
        // stored.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        if (appContext != null) {
            SharedPreferences preferences = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            return preferences.getInt("LAST_VOLUME", currentVolume);
        }
        return currentVolume;
    }

    public void setLastSpeed(float speed) {
        SharedPreferences.Editor editor = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putFloat("LAST_SPEED", speed);
        // commit blocks until the value is written, so a getter called right after sees the new
        // speed.
        editor.commit();
    }

    public int getVideoItemSpanCount() {
        if (appContext != null) {
            SharedPreferences preferences = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // Defaults to a span count of 2 when none has been saved.
            return preferences.getInt("VIDEO_ITEM_SPAN_COUNT", 2);
        }
        return 2;
    }

    public boolean isShowingVideoHistory() {
        return getBoolean("SHOWING_VIDEO_HISTORY", true);
    }

    /**
     * Generic setter for flags such as NIGHT_MODE, VideoIntro and freeApp, which have only getters
     * in this class.
     */
    public void putBoolean(String name, boolean value) {
        SharedPreferences.Editor editor = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(name, value);
        editor.commit();
    }

    public boolean getBoolean(String name, boolean def) {
        if (appContext != null) {
            SharedPreferences preferences = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            return preferences.getBoolean(name, def);
        }
        return def;
    }

    public void setVideoItemSpanCount(int count) {
        SharedPreferences.Editor editor = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putInt("VIDEO_ITEM_SPAN_COUNT", count);
        editor.commit();
    }

    public String getString(String name) {
        if (appContext != null) {
            SharedPreferences preferences = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // A missing key reads back as an empty string, not null.
            return preferences.getString(name, "");
        }
        return "";
    }

    public String getSortAudioBy() {
        if (appContext != null) {
            SharedPreferences preferences = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // The default is the MediaStore DATE_ADDED column name, so callers can use the result
            // directly as a sort column.
            return preferences.getString("SORT_AUDIO_BY", MediaStore.Audio.Media.DATE_ADDED);
        }
        return MediaStore.Audio.Media.DATE_ADDED;
    }

    public String getSortingAudioOrder() {
        SortOrder order = SortOrder.ASC;
        if (appContext != null) {
            SharedPreferences preferences = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // String.valueOf(SortOrder.ASC) gives the constant's name "ASC", so stored values are
            // expected in that same form.
            return preferences.getString("SORTING_AUDIO_ORDER", String.valueOf(order));
        }
        return String.valueOf(order);
    }

    public String getSortingOrder() {
        SortOrder order = SortOrder.ASC;
        if (appContext != null) {
            SharedPreferences preferences = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            return preferences.getString("SORTING_ORDER", String.valueOf(order));
        }
        return String.valueOf(order);
    }

    public void setItemVideoViewChange(int value) {
        SharedPreferences.Editor editor = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putInt("ITEM_VIDEO_VIEW_CHANGE", value);
        editor.commit();
    }

    public String getSortVideoBy() {
        if (appContext != null) {
            SharedPreferences preferences = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // Uses the audio DATE_ADDED column name as the video sort default as well.
            return preferences.getString("SORT_VIDEO_BY", MediaStore.Audio.Media.DATE_ADDED);
        }
        return MediaStore.Audio.Media.DATE_ADDED;
    }

    public boolean shouldShowVideoIntro() {
        return getBoolean("VideoIntro", true);
    }

    public boolean isNightMode() {
        return getBoolean("NIGHT_MODE", false);
    }

    /**
     * Warms up the preference file so that the first screen reads it from memory.
     */
    public void load() {
        // Calling getAll forces the file to be read into memory; without a context, nothing is
        // loaded.
        if (appContext != null)
            appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getAll();
    }

    public boolean isFreeApp() {
        return getBoolean("freeApp", false);
    }

    public int getItemVideoViewChange() {
        if (appContext != null) {
            SharedPreferences preferences = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // Returns 0 until setItemVideoViewChange stores a value.
            return preferences.getInt("ITEM_VIDEO_VIEW_CHANGE", 0);
        }
        return 0;
    }
}

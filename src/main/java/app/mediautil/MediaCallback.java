package app.mediautil;

import app.ui.ThemeData;

/**
 * Receives the result of AppPaths.loadThemeAsync: an error message or the loaded ThemeData.
 */
public interface MediaCallback {

    void onThemeLoadFailed(String error);

    void onThemeLoaded(ThemeData themeData);
}

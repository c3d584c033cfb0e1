package app.mediautil;

import app.ui.ThemeData;

/**
 * Receives a user choice, either a file path or a ThemeData item.
 */
public interface MediaCallback {

    void onPathSelected(String path);

    void onMediaSelected(ThemeData themeData);
}

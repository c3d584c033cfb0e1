package x3;

import app.ui.ThemeData;

/**
 * Told the theme a dialog of the player works with.
 */
public interface ThemeSelectionListener {
    void onThemeLoaded(ThemeData theme);
}

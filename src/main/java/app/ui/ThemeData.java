/*
 * Serializable theme description whose defaults form the black theme keyed themeBlack; its colour
 * strings, such as dialogBgColor, are parsed by Color.parseColor.
 */
package app.ui;

import java.io.Serializable;

public class ThemeData implements Serializable {
    public String primaryColor = "#ff2ac877";
    public String iconTint = "#ffffffff";
    public String onSurfaceColor = "#ffffffff";
    public String secondaryTextColor = "#ffd3d3d3";
    public String themeImage = "theme_black";
    public String displayName = "Black Color";
    public String accentColor = "#ff387d91";
    public String themeKey = "themeBlack";
    public boolean isDark = false;
    public String dialogBgColor = "#ff000000";
}

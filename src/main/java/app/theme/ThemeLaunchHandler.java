/*
 * Carries the theme activity and theme list that ThemeListAdapter casts its listener back to when
 * a tile is tapped.
 */
package app.theme;

import com.ellafen.videoplayer.ThemeAct.ThemeActivity;

import java.util.ArrayList;

public class ThemeLaunchHandler implements ThemeListAdapter.ThemeClickListener{

    public final ThemeActivity activity;
    public final ArrayList themes;

    public ThemeLaunchHandler(ThemeActivity activity, ArrayList themes){
        this.activity=activity;
        this.themes=themes;
    }
}

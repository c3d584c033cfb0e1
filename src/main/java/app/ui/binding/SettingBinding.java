/*
 * Abstract binding that stores the views of the settings screen in final fields named by their
 * role rather than their layout ids. Each of the four sections (about us, browser, display and
 * playback) has an icon, an arrow, a layout, a title text and a detail text. A back button, a
 * background view and the screen title complete the set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_setting under the names SettingActivity uses. The constructor takes them in
 * the alphabetical order of their ids.
 */
public abstract class SettingBinding extends ViewDataBinding {

    public final ImageView aboutUsIcon, backButton, browserIcon, displayIcon, playBackIcon;
    public final ImageView aboutUsArrow, browserArrow, displayArrow, playBackArrow;
    /**
     * Typed View rather than ImageView because the constructor receives ivBackground as a plain
     * View.
     */
    public final View backgroundImage;
    public final LinearLayout aboutUsLayout, browserLayout, displayLayout, playBackLayout;
    public final TextView aboutUsText, browserText, displayText, playBackText;
    public final TextView aboutUsDetail, browserDetail, playBackDetail, displayDetail, titleText;

    /**
     * Parameters follow the layout ids and fields follow roles, so each assignment below has to be
     * checked by name; positions alone prove nothing.
     */
    protected SettingBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivAboutUs,
                             ImageView ivBack, View ivBackground, ImageView ivBrowser, ImageView ivDisplay,
                             ImageView ivDownAbout, ImageView ivDownBrowser, ImageView ivDownDisplay,
                             ImageView ivDownPlayBack, ImageView ivPlayBack, LinearLayout llAboutUs,
                             LinearLayout llBrowser, LinearLayout llDisplay, LinearLayout llPlayBack,
                             ScrollView scrollView, TextView tvAbout, TextView tvAboutData, TextView tvBroDeta,
                             TextView tvBrowser, TextView tvDisplay, TextView tvPbDeta, TextView tvPlayBack,
                             TextView tvSettings, TextView tvdisDeta) {
        super(bindingComponent, root, localFieldCount);
        aboutUsIcon = ivAboutUs;
        backButton = ivBack;
        backgroundImage = ivBackground;
        browserIcon = ivBrowser;
        displayIcon = ivDisplay;
        // The ivDown views become the arrows of the four sections.
        aboutUsArrow = ivDownAbout;
        browserArrow = ivDownBrowser;
        displayArrow = ivDownDisplay;
        playBackArrow = ivDownPlayBack;
        playBackIcon = ivPlayBack;
        aboutUsLayout = llAboutUs;
        browserLayout = llBrowser;
        displayLayout = llDisplay;
        playBackLayout = llPlayBack;
        aboutUsText = tvAbout;
        aboutUsDetail = tvAboutData;
        // The shortened ids map as tvBroDeta to browserDetail, tvPbDeta to playBackDetail and
        // tvdisDeta to displayDetail, with tvAboutData going to aboutUsDetail above.
        browserDetail = tvBroDeta;
        browserText = tvBrowser;
        displayText = tvDisplay;
        playBackDetail = tvPbDeta;
        playBackText = tvPlayBack;
        // tvSettings becomes the screen title, not one of the section texts.
        titleText = tvSettings;
        displayDetail = tvdisDeta;
    }
}

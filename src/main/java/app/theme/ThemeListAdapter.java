/*
 * Shows themes as RecyclerView tiles and marks the one whose key matches selectedTheme. Tile size
 * comes from the screen width measured in the constructor, before any holder exists. A tap stores
 * the tapped theme as selectedTheme and starts SelectThemeActivity for a result, passing the
 * position and the list held by the ThemeLaunchHandler. Every tile's name is coloured from
 * selectedTheme, not from its own theme.
 */
package app.theme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellafen.videoplayer.R;
import com.ellafen.videoplayer.ThemeAct.SelectThemeActivity;

import java.util.ArrayList;

import app.database.VideoFavDatabase;
import app.mediautil.MediaUtils;
import app.ui.ThemeData;
import app.util.StringUtils;

public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.ThemeViewHolder> {

    public final int screenWidth;
    public   ThemeClickListener listener;
    public   Activity activity;
    public   ArrayList<ThemeData> themes = new ArrayList<>();
    public   ThemeData selectedTheme;

    /**
     * Declares no methods; ThemeLaunchHandler is the implementation the click code expects.
     */
    public interface ThemeClickListener {
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mainLayout;
        public ImageView themeIcon, vipIcon;
        public TextView nameText;
        public RelativeLayout selectedLayout;

        public ThemeViewHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.mainLayout);
            vipIcon =  view.findViewById(R.id.ivVip);
            // Half the screen width wide and 200 px taller; on a 1080 px wide screen that is 540
            // by 740.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth/2,(screenWidth/2)+200);
            mainLayout.setLayoutParams(params);
            themeIcon = view.findViewById(R.id.ivTheme);
            nameText = view.findViewById(R.id.tvThemeName);
            selectedLayout = view.findViewById(R.id.rlSelected);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the field changes here; tiles already bound keep their marker until
                    // they are rebound.
                    selectedTheme = themes.get(getAdapterPosition());
                    // Opens the theme picker at the tapped position with the whole theme list
                    ThemeLaunchHandler handler = (ThemeLaunchHandler) listener;
                    Intent intent = new Intent(handler.activity.activity, SelectThemeActivity.class);
                    intent.putExtra("position", getAdapterPosition());
                    Bundle bundle = new Bundle();
                    // The list goes as a Serializable extra, so its elements must be serializable.
                    bundle.putSerializable("themeList", handler.themes);
                    intent.putExtras(bundle);
                    // The result comes back to the ThemeActivity with request code 55.
                    handler.activity.startActivityForResult(intent, 55);
                }
            });
        }
    }

    public ThemeListAdapter(Activity activity, ThemeData currentTheme,
                            ArrayList<ThemeData> themeList, ThemeClickListener listener) {
        this.activity = activity;
        this.themes = themeList;
        this.listener = listener;
        new VideoFavDatabase(activity);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Set before any ViewHolder is made, since each holder's constructor sizes its tile from
        // it.
        screenWidth = displaymetrics.widthPixels;
        // Must not be null: onBindViewHolder reads its name, key and text colour.
        selectedTheme = currentTheme;
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        View view=StringUtils.inflate(container, R.layout.item_themes, container, false);
        return new ThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {

        ThemeData theme = themes.get(position);
        Log.e("Theme", "onBindViewHolder: "+selectedTheme.displayName);
        // The marker shows where themeKey matches, ignoring case, so selectedTheme.themeKey must be
        // non-null.
        holder.selectedLayout.setVisibility(selectedTheme.themeKey.equalsIgnoreCase(theme.themeKey) ? View.VISIBLE : View.GONE);
        // The badge follows isDark, which ThemeParseTask reads from isPremium.
        holder.vipIcon.setVisibility(theme.isDark ? View.VISIBLE : View.GONE);
        holder.nameText.setText(theme.displayName);
        holder.themeIcon.setBackground(MediaUtils.getDrawableByName(activity,theme.themeImage));
        holder.nameText.setTextColor(Color.parseColor(selectedTheme.onSurfaceColor));
    }
}

/*
 * Fills grid rows from a list of PlayerSettings. The constructor keeps the caller's list, and
 * onCreateViewHolder inflates one row layout. onBindViewHolder fills the thumbnail, texts,
 * favorite mark and theme colors, then attaches the two click listeners that call back into the
 * VideoItemListener. The caller and this adapter share one list, so any change the caller makes
 * needs a notify call before it is drawn.
 */
package app.video.tab;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ellafen.videoplayer.R;

import app.mediautil.MediaUtils;

import app.database.VideoFavDatabase;

import app.prefs.AppPreferences;

import app.ui.PlayerSettings;
import app.ui.ThemeData;

import app.video.main.VideoItemListener;

import java.util.ArrayList;
import java.util.Date;

/**
 * Binds each PlayerSettings to a row. One layout serves every row, chosen by the constructor's
 * viewMode.
 */
public class VideoAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this with the caller's list. The reference is kept, not copied, so
     * the fragment and this adapter read and change one list.
     */
    public ArrayList<PlayerSettings> videos = new ArrayList<>();
    public String logTag = "AdapterTabVideo";
    public VideoItemListener listener;
    /**
     * One database object per adapter, asked on every bind, so a favorite change shows once the
     * row is rebound.
     */
    public VideoFavDatabase favorites;
    public AppPreferences prefs;
    public Context context;
    public int viewMode;
    public ThemeData theme;

    public VideoAdapter(Context context, ArrayList<PlayerSettings> videos, int viewMode, VideoItemListener listener) {
        this.context = context;
        this.videos = videos;
        this.viewMode = viewMode;
        this.listener = listener;
        this.favorites = new VideoFavDatabase(context);
        this.prefs = AppPreferences.getInstance(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored, so every row in one adapter has the same layout. 0 picks the big
        // layout and any other value the small one.
        if (this.viewMode == 0) {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_videos_big, parent, false));
        } else {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_videos_small, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        PlayerSettings video = videos.get(position);
        try {
            // Glide loads the frame from the file path and shows the placeholder until it arrives,
            // so a recycled row does not keep the previous video's image.
            Glide.with(context).load(video.path).placeholder(R.drawable.place_holder_video).into(videoHolder.thumb);
            // A non-numeric duration, size or date shows as empty text, so the rest of this
            // recycled row is still bound to this video.
            videoHolder.duration.setText(video.duration.matches("-?\\d+") ? MediaUtils.formatDuration(Long.parseLong(video.duration)) : "");
            // Name visibility is set only for the big layout and defaults to shown. INVISIBLE
            // keeps the space the name takes.
            if (viewMode == 0) {
                if (prefs != null) {
                    videoHolder.name.setVisibility(prefs.getBoolean("SHOW_VIDEO_NAME", true) ? View.VISIBLE : View.INVISIBLE);
                }
            }

            videoHolder.name.setText(video.displayName);
            videoHolder.size.setText(video.size.matches("-?\\d+") ? MediaUtils.formatFileSize(Long.parseLong(video.size)) : "");
            // DATE_ADDED is in seconds, so it is multiplied by 1000 for Date; for example "120"
            // becomes new Date(120000).
            videoHolder.date.setText(video.dateModified.matches("-?\\d+") ? DateFormat.format("dd/MM/yyyy", new Date(Long.parseLong(video.dateModified) * 1000)).toString() : "");

            // Both listeners keep the position from bind time and pass it with the adapter's
            // current list.
            videoHolder.more.setOnClickListener(new VideoMoreClickListener(this, video, position));


            if (favorites.isFavorite(video.videoId)) videoHolder.fav.setVisibility(View.VISIBLE);
            else videoHolder.fav.setVisibility(View.GONE);

            videoHolder.itemView.setOnClickListener(new VideoPlayClickListener(this, video, position));

            // Colors are set after all text, so a theme color string that Color.parseColor rejects
            // throws only after the row's content is bound.
            videoHolder.name.setTextColor((theme == null) ? Color.BLACK : Color.parseColor(theme.onSurfaceColor));

            videoHolder.more.setColorFilter((theme == null) ? Color.BLACK : Color.parseColor(theme.onSurfaceColor));

            videoHolder.size.setTextColor((theme == null) ? Color.BLACK : Color.parseColor(theme.secondaryTextColor));
            videoHolder.date.setTextColor((theme == null) ? Color.BLACK : Color.parseColor(theme.secondaryTextColor));

            Log.e(logTag, "onBindViewHolder: " + (theme == null ? null : theme.secondaryTextColor));
        } catch (Exception e) {
            // Any failure stops binding here and leaves the row's remaining views as a previous
            // bind or the inflated layout left them.
            Log.e(logTag, "onBindViewHolder: ", e);
        }

    }

    public void setTheme(ThemeData theme) {
        this.theme = theme;
        // Rebinds every row so the new colors reach rows already on screen. Black is used when
        // theme is null.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb, more, fav;
        public TextView duration, name, size, date;


        /**
         * Each id is looked up in whichever layout was inflated, and an id that layout lacks
         * leaves its field null.
         */
        public VideoViewHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.ivVideoThumb);
            duration = view.findViewById(R.id.tvVideoDuration);
            name = view.findViewById(R.id.tvVideoName);
            more = view.findViewById(R.id.ivMore);
            fav = view.findViewById(R.id.ivFav);
            size = view.findViewById(R.id.tvSize);
            date = view.findViewById(R.id.tvCreationDate);
        }
    }

}

/*
 * Binds each PlayerSettings entry to an item_player_video row: displayName as text, a Glide
 * thumbnail loaded from its path, and a background that takes the playing-card color only at
 * currentIndex. A new click listener is set on every bind and reports the adapter's own list, the
 * bound video and its position to the VideoItemListener. The list and currentIndex are final, so
 * this adapter cannot move the highlight to another row.
 */
package w3;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ellafen.videoplayer.R;

import java.util.ArrayList;

import app.ui.PlayerSettings;
import app.video.main.VideoItemListener;

/**
 * The player's horizontal list of the videos it was given: thumbnail and name, the playing one on
 * a highlighted card. A tap hands the list, the video and its index to the listener.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.Holder> {
    public final Activity activity;
    public final ArrayList<PlayerSettings> videos;
    public final int currentIndex;
    public final VideoItemListener listener;

    public VideoListAdapter(Activity activity, ArrayList<PlayerSettings> videos, int currentIndex, VideoItemListener listener) {
        this.activity = activity;
        this.videos = videos;
        this.currentIndex = currentIndex;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_player_video, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final PlayerSettings video = videos.get(position);
        holder.name.setText(video.displayName);
        Glide.with(activity).load(video.path).into(holder.thumb);
        // Both branches set a color, so a recycled row that was highlighted is reset to
        // transparent; with currentIndex 2, only the row at position 2 gets the card color.
        holder.itemView.setBackgroundColor(position == currentIndex ? ContextCompat.getColor(activity, R.color.playingCardColor) : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time matches the video because both come from the
                // same bind call.
                listener.onItemClick(videos, video, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.ivPlayerVideoThumb);
            name = itemView.findViewById(R.id.tvPlayerVideoName);
        }
    }
}

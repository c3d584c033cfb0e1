/*
 * Binds each PlayerSettings history entry to a row, loading the thumbnail with Glide from the file
 * path and formatting the duration. The click handler passes the shared list, the entry and its
 * position to the VideoItemListener.
 */
package history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ellafen.videoplayer.R;

import app.mediautil.MediaUtils;
import app.ui.PlayerSettings;
import app.video.main.VideoItemListener;

import java.util.ArrayList;

/**
 * The recently-played strip: thumbnail, name and duration of each history entry. A tap hands the
 * whole list and the index to the listener.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    /**
     * Glide requests are tied to this activity's lifecycle.
     */
    public FragmentActivity activity;
    public ArrayList<PlayerSettings> videos;
    public VideoItemListener listener;

    public HistoryAdapter(FragmentActivity activity, ArrayList<PlayerSettings> videos, VideoItemListener listener) {
        this.activity = activity;
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_video, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        PlayerSettings video = videos.get(position);
        // Glide loads a frame from the file path, and the placeholder shows until that load
        // completes.
        Glide.with(activity).load(video.path).placeholder(R.drawable.place_holder_video).into(holder.thumb);
        holder.name.setText(video.displayName);
        // duration is held as a string and parsed to a long; a null or non-numeric value throws
        // NumberFormatException during binding.
        holder.duration.setText(MediaUtils.formatDuration(Long.parseLong(video.duration)));
        // The list, the entry and the position are captured when the row is bound.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(videos, video, position));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView name, duration;

        public HistoryViewHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.ivVideoThumb);
            name = view.findViewById(R.id.tvVideoName);
            duration = view.findViewById(R.id.tvVideoDuration);
        }
    }
}

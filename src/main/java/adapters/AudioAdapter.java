/*
 * Feeds a RecyclerView with audio rows from the item_audio layout through AudioViewHolder, which
 * AllSongsAdapter also imports. onBindViewHolder fills in the number, name and artist, and sends
 * taps on the row and on the more button to the AdHolder listener with the whole list and the
 * position. It then colours the row through showTheme. The caller swaps lists with setItems and
 * sets theme and playingItem directly, and changes to those two fields appear only when rows are
 * rebound.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellafen.videoplayer.R;

import java.util.ArrayList;

import app.ui.MediaItem;
import app.ui.ThemeData;
import app.util.StringUtils;
import listeners.AdHolder;

/**
 * Binds audio files to item_audio rows: a row tap plays it, "more" opens its options. The row of
 * playingItem takes the theme's accent colour.
 */
public class AudioAdapter extends RecyclerView.Adapter {
    public Context context;
    public boolean showMoreOption;
    public AdHolder listener;
    public ThemeData theme;
    /**
     * MediaItem.EMPTY, not null, so playingItem.id can be read in onBindViewHolder before anything
     * plays.
     */
    public MediaItem playingItem = MediaItem.EMPTY;
    public ArrayList<MediaItem> items = new ArrayList<>();

    public AudioAdapter(Context context, boolean showMoreOption, AdHolder listener) {
        this.context = context;
        this.showMoreOption = showMoreOption;
        this.listener = listener;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, and redraws every row; the click
     * listeners hand this same list on.
     */
    public void setItems(ArrayList<MediaItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudioViewHolder(StringUtils.inflate(parent, R.layout.item_audio, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        AudioViewHolder holder = (AudioViewHolder) viewHolder;
        final MediaItem item = items.get(position);
        // Numbers are one-based: the row at position 0 shows 1.
        holder.number.setText(String.valueOf(position + 1));
        holder.name.setText(item.fileName);
        holder.info.setText(item.getArtistOrUnknown());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the whole list plus the bound item and its position, both
                // captured when the row was bound.
                listener.onItemClick(items, item, position);
            }
        });
        holder.moreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoreClick(items, item, position);
            }
        });
        // With showMoreOption false the button is GONE, so the listener set above cannot fire.
        holder.moreOption.setVisibility(showMoreOption ? View.VISIBLE : View.GONE);
        // Compares ids, not objects, so the playing song still gets the accent colour after a
        // fresh list of new MediaItem objects is set.
        holder.showTheme(theme, item.id.equals(playingItem.id));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class AudioViewHolder extends RecyclerView.ViewHolder {
        public TextView number, name, info;
        public ImageView moreOption;

        public AudioViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.tvNumber);
            name = itemView.findViewById(R.id.tvAudioName);
            info = itemView.findViewById(R.id.tvOtherInfo);
            moreOption = itemView.findViewById(R.id.ivMoreOption);
        }

        /** Theme colours, the playing row in the accent colour; black text without a theme. */
        public void showTheme(ThemeData theme, boolean playing) {
            // With a theme and playing true, the number and name use accentColor, otherwise
            // onSurfaceColor; Color.parseColor throws on a malformed colour string.
            int text = theme == null ? Color.BLACK : Color.parseColor(playing ? theme.accentColor : theme.onSurfaceColor);
            number.setTextColor(text);
            name.setTextColor(text);
            // The artist line matches the name colour on the playing row or without a theme,
            // otherwise it uses secondaryTextColor, so only non-playing themed rows show two
            // tones.
            info.setTextColor(theme == null || playing ? text : Color.parseColor(theme.secondaryTextColor));
            // The more icon takes onSurfaceColor even on the playing row.
            moreOption.setColorFilter(theme == null ? Color.BLACK : Color.parseColor(theme.onSurfaceColor));
        }
    }
}

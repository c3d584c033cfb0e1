/*
 * Shows HistoryEntry titles in a RecyclerView and forwards row clicks and delete-icon clicks, by
 * adapter position, to a HistoryItemListener. The items list is held by reference, so the owner
 * changes rows by editing or replacing it and then calling a notify method. Colours come from
 * theme at the time each view holder is built.
 */
package app.history;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ThemeData;
import com.ellafen.videoplayer.R;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {
    public HistoryItemListener listener;
    public ThemeData theme;
    /**
     * Shared with the owner: HistoryFragment removes from this list and replaces it directly.
     */
    public List<HistoryEntry> items;

    public HistoryAdapter(Context context, List<HistoryEntry> items, final HistoryItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.item_history_browser, viewGroup, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter is raw, so holders arrive untyped; each one comes from onCreateViewHolder
        // and is a HistoryViewHolder.
        HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
        HistoryEntry entry = items.get(position);
        historyHolder.title.setText(entry.title);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView deleteButton;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.visitedPageTitle);
            deleteButton = itemView.findViewById(R.id.visitedPageDelete);
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Hands the holder's current position to the listener, not the position it was
                    // bound at. A row being removed has none and is ignored.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.openItem(getAdapterPosition());
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.removeItem(getAdapterPosition());
                }
            });

            // theme is read when a holder is created, not when it is bound, so it must be set
            // before the first row is laid out. Null falls back to white, and onSurfaceColor must
            // be a string Color.parseColor accepts.
            title.setTextColor(theme == null ? Color.WHITE : Color.parseColor(theme.onSurfaceColor));
            deleteButton.setColorFilter(theme == null ? Color.WHITE : Color.parseColor(theme.onSurfaceColor));
        }

    }
}

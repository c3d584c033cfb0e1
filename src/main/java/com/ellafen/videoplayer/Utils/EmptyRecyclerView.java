/*
 * A RecyclerView that toggles itself against a separate "empty" view: the list is shown when the
 * adapter has items, and the empty view is shown when it has none. The empty view's id is read
 * from the EmptyRecyclerView_emptyView attribute during construction and looked up in the parent
 * once the view is attached to a window. The shared observer reruns the visibility check on
 * change, insert and remove notifications. setAdapter moves that observer from the old adapter to
 * the new one.
 */
package com.ellafen.videoplayer.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ellafen.videoplayer.R;

public class EmptyRecyclerView extends RecyclerView {
    public View emptyView;
    public int emptyViewId;
    public AttributeSet attrs= null;

    /**
     * A single instance, so that the same object can later be unregistered from an adapter that is
     * being replaced.
     */
    public final AdapterDataObserver observer = new AdapterDataObserver() {

        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context,null);
        readAttributes(context);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // Unregistering first stops a replaced adapter from still toggling this view's visibility.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateEmptyState();
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs= attrs;
        readAttributes(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The lookup searches the parent's subtree and overwrites any view passed earlier to
        // setEmptyView. If no match is found, emptyView becomes null and updateEmptyState does
        // nothing.
        emptyView = ((View) getParent()).findViewById(emptyViewId);
        if (emptyView != null) {
            setEmptyView(emptyView);
        }
    }

    public void updateEmptyState() {

        if (emptyView != null) {
            // Without an adapter, both views keep their current visibility.
            if (getAdapter() == null) return;
            // For example, 0 items shows the empty view and hides the list; 3 items does the
            // reverse.
            boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? View.VISIBLE : View.GONE);
            setVisibility(emptyViewVisible ? View.GONE : View.VISIBLE);

        }
    }

    public final void readAttributes(Context context) {
        // attrs is null only after the one-argument constructor, so emptyViewId then stays 0.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyRecyclerView, 0, 0);
            try {
                // Falls back to -1 when the layout does not set the attribute.
                emptyViewId = typedArray.getResourceId(R.styleable.EmptyRecyclerView_emptyView, -1);
            } catch (Exception ne) {
            } finally {
                typedArray.recycle();
            }
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyState();
    }

}

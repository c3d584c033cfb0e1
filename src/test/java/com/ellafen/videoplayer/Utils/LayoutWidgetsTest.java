/*
 * Checks two layout widgets inside a plain activity. EmptyRecyclerView shows the view named by its
 * emptyView attribute while its adapter is empty and swaps back as rows arrive.
 * FitsSystemWindowConstraintLayout adds the top window inset to the top margin of children
 * constrained to the parent's top, without adding it twice, and turns its status bar background on
 * or off with that inset.
 */
package com.ellafen.videoplayer.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ellafen.videoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayoutWidgetsTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Its row count is a plain field, so a test can change it and then notify the list to trigger
     * the swap.
     */
    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) { return new RecyclerView.ViewHolder(new View(p.getContext())) { }; }
        @Override public void onBindViewHolder(RecyclerView.ViewHolder h, int i) { }
        @Override public int getItemCount() { return count; }
    }

    @Test
    public void emptyRecyclerViewSwapsWithTheViewNamedInItsAttribute() {
        // The empty view and the list are put in one parent and attached to the activity, so that
        // the id named in the attribute can be found next to the list.
        FrameLayout parent = new FrameLayout(activity);
        TextView empty = new TextView(activity);
        empty.setId(android.R.id.empty);
        EmptyRecyclerView list = new EmptyRecyclerView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.emptyView, "@android:id/empty").build());
        parent.addView(empty);
        parent.addView(list);
        Rows rows = new Rows();
        list.setAdapter(rows);
        activity.setContentView(parent);
        // With zero rows, the empty view shows and the list itself is hidden.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        rows.count = 2;
        // The insert notification alone makes the widget switch back, without a new adapter being
        // set.
        rows.notifyItemRangeInserted(0, 2);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void insetsAreAddedToParentConstrainedMarginsOnce() {
        FitsSystemWindowConstraintLayout layout = new FitsSystemWindowConstraintLayout(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.fitsSystemWindows, "true").build());
        View child = new View(activity);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(10, 10);
        // Only the top is constrained to the parent, so only the top margin should take up the
        // inset.
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topMargin = 8;
        lp.bottomMargin = 3;
        layout.addView(child, lp);
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(Insets.of(0, 24, 0, 40)).build();
        ViewCompat.dispatchApplyWindowInsets(layout, insets);
        // The same insets are sent twice; the top margin must end at 8 + 24 = 32 rather than 56,
        // so the layout keeps the original margin and adds the inset only once.
        ViewCompat.dispatchApplyWindowInsets(layout, insets);
        assertEquals(32, lp.topMargin);
        // The bottom inset is 40, but the child has no bottom constraint to the parent, so its
        // bottom margin stays at 3.
        assertEquals(3, lp.bottomMargin);
        assertTrue(layout.drawStatusBarBackground);
        // Empty insets turn the status bar background off and put the margin back to its original
        // 8.
        ViewCompat.dispatchApplyWindowInsets(layout, new WindowInsetsCompat.Builder().build());
        assertFalse(layout.drawStatusBarBackground);
        assertEquals(8, lp.topMargin);
    }
}

/*
 * Lists visited pages from the PlayerFragment store and lets the user filter them by title, delete
 * one or all, or open one in the browser. onAttach takes the context and theme from the
 * BrowserActivity before onCreateView builds the view, which is made once and reused because the
 * instance is retained. entries and the adapter's items are kept pointing at the same list, so
 * removals and clears made here show in the adapter after a notify call, and search replaces both
 * together.
 */
package app.history;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.ThemeData;
import com.ellafen.videoplayer.FragmentBrowser.BrowserActivity;
import com.ellafen.videoplayer.R;
import com.ellafen.videoplayer.Utils.EmptyRecyclerView;

import common.BaseFragment;
import app.files.FileHelper;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseFragment implements BrowserActivity.BackPressListener, HistoryItemListener {
    public View rootView;
    public Context context;
    public ThemeData theme;

    public LinearLayout contentLayout;

    public EditText searchText;

    public ImageView searchIcon;

    public EmptyRecyclerView recyclerView;
    public TextView emptyView;
    public Button clearButton;

    public HistoryAdapter adapter;

    public PlayerFragment store;

    public List<HistoryEntry> entries;

    @Override
    public void onBack() {
        getBrowserActivity().browserFragment.showBrowserView();
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public void removeItem(int position) {
        // The store row is deleted by link before the list entry is removed, since the entry is
        // needed to find the link. The position comes from the holder's current adapter position.
        store.deleteByLink(entries.get(position).link);
        entries.remove(position);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void openItem(int position) {
        BrowserActivity activity = getBrowserActivity();
        activity.browserFragment.showBrowserView();
        activity.removeDownloadsFragment();
        activity.removeBookmarksFragment();
        activity.removeHistoryFragment();
        getBrowserActivity().browserFragment.loadUrl(entries.get(position).link);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With the instance retained, fields survive configuration changes, and the null check
        // below reuses the same rootView instead of inflating again.
        setRetainInstance(true);
        if (rootView == null) {
            // Registered only on first creation, so this fragment gets the activity's back
            // presses.
            getBrowserActivity().setBackPressListener(this);
            rootView = inflater.inflate(R.layout.fragment_history, container, false);
            contentLayout = rootView.findViewById(R.id.llMain);
            searchText = rootView.findViewById(R.id.historySearchText);
            searchIcon = rootView.findViewById(R.id.historySearchIcon);
            recyclerView = rootView.findViewById(R.id.visitedPages);
            emptyView = rootView.findViewById(R.id.tvEmptyView);
            clearButton = rootView.findViewById(R.id.clearHistory);

            store = new PlayerFragment(getActivity());

            entries = store.getVisitedPages();

            adapter = new HistoryAdapter(context, entries, this);
            // Set before the RecyclerView receives the adapter, because view holders read theme in
            // their constructor.
            adapter.theme = theme;
            adapter.notifyDataSetChanged();

            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.addItemDecoration(FileHelper.createItemDecoration(getActivity()));

            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes every row of visited_pages, then empties the shared list so the
                    // adapter shows no rows.
                    store.database.execSQL("DELETE FROM visited_pages");
                    entries.clear();
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            });

            searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    search(HistoryFragment.this);
                    // Returning false leaves the editor action to its default handling after the
                    // search.
                    return false;
                }
            });

            searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search(HistoryFragment.this);
                }
            });
            // theme comes from onAttach and must not be null here; each colour field is parsed as
            // a colour string.
            contentLayout.setBackgroundColor(Color.parseColor(theme.dialogBgColor));
            searchText.setTextColor(Color.parseColor(theme.onSurfaceColor));
            emptyView.setTextColor(Color.parseColor(theme.onSurfaceColor));
            searchIcon.setColorFilter(Color.parseColor(theme.onSurfaceColor));
            clearButton.setTextColor(Color.parseColor(theme.primaryColor));
        }
        return rootView;
    }

    // Hides the keyboard and shows the visited pages whose title contains the search text.
    public static void search(HistoryFragment fragment) {
        if (fragment.getActivity().getCurrentFocus() != null)
            FileHelper.hideKeyboard(fragment.getActivity(), fragment.getActivity().getCurrentFocus().getWindowToken());
        PlayerFragment store = fragment.store;
        String text = fragment.searchText.getText().toString();
        // The search text is bound as an argument and wrapped in %, so "news" becomes "%news%" and
        // matches any title containing it, case-insensitively for ASCII in SQLite; an empty text
        // matches every non-null title. Newest visits come first.
        Cursor cursor = store.database.query("visited_pages", new String[]{"title", "link"}, "title LIKE ?", new String[]{"%" + text + "%"}, null, null, "time DESC");
        ArrayList<HistoryEntry> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            HistoryEntry entry = new HistoryEntry();
            entry.title = cursor.getString(cursor.getColumnIndex("title"));
            entry.link = cursor.getString(cursor.getColumnIndex("link"));
            list.add(entry);
        }
        cursor.close();
        // Both references move to the new list together, so later removeItem and clear calls act
        // on the rows being shown.
        fragment.entries = list;
        fragment.adapter.items = list;
        fragment.recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        // onAttach runs before onCreateView, so the theme is in place when the view is built.
        theme = getBrowserActivity().theme;
    }
}

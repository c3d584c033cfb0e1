/*
 * Inflates the tab's layout, keeps its header icon and search views in public fields, and wires
 * five click or editor listeners. The keyboard action and the search icon both call browse, which
 * sends the trimmed text to BrowserActivity under "BrowseLink". The downloads, WhatsApp and MP3
 * entries each start their own screen. context is captured in onCreateView and every listener
 * builds its intent with it, so none of them can fire before the view has been created.
 */
package browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ellafen.videoplayer.FragmentBrowser.BrowserActivity;
import com.ellafen.videoplayer.FragmentSetting.DownloadsActivity;
import com.ellafen.videoplayer.R;
import com.ellafen.videoplayer.VideoToAudioConvert.Mp4ToMp3Activity;

import app.ui.ThemeData;

/**
 * The main screen's Browser tab: a search/URL box that opens the in-app browser, and entries to
 * the downloads and the WhatsApp status saver. The main screen tints the public views.
 */
public class BrowserFragment extends Fragment {
    /**
     * Starts as a fresh ThemeData, so it is non-null from construction until something replaces
     * it.
     */
    public ThemeData theme = new ThemeData();
    public String tag = "BrowserFragment";
    public Context context;
    public ImageView headerIcon;
    public View searchBox;
    public EditText searchInput;
    public ImageView searchIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_browser, container, false);
        // The hosting activity, kept so the click listeners can build intents later.
        context = getActivity();
        headerIcon = root.findViewById(R.id.ivBrowserHeader);
        searchBox = root.findViewById(R.id.llBrowserSearch);
        searchInput = root.findViewById(R.id.etBrowserSearch);
        searchIcon = root.findViewById(R.id.ivBrowserSearch);
        // Every editor action, whatever its actionId, starts browsing and returns true as handled,
        // so the keyboard does not go on to its default action.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                browse();
                return true;
            }
        });
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                browse();
            }
        });
        root.findViewById(R.id.tvBrowserDownloads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, DownloadsActivity.class));
            }
        });
        root.findViewById(R.id.tvBrowserWhatsApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is named by a class-name string rather than a class reference;
                // setClassName with this context resolves it only when the activity starts.
                startActivity(new Intent().setClassName(context,
                        "com.ellafen.videoplayer.FragmentBrowser.WhatsApp.WhatsAppActivity"));
            }
        });
        root.findViewById(R.id.tvBrowserMp3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, Mp4ToMp3Activity.class));
            }
        });
        return root;
    }

    // The browser turns the text into a URL or a search; empty text opens its home page.
    public void browse() {
        // Trimmed so spaces typed around a link or query are not passed on under the "BrowseLink"
        // key.
        startActivity(new Intent(context, BrowserActivity.class)
                .putExtra("BrowseLink", searchInput.getText().toString().trim()));
    }
}

package common;

import android.app.Fragment;

import com.ellafen.videoplayer.FragmentBrowser.BrowserActivity;

/**
 * Base of the fragments shown over the in-app browser.
 */
@SuppressWarnings("deprecation")
public class BaseFragment extends Fragment {
    public BrowserActivity getBrowserActivity() {
        return (BrowserActivity) getActivity();
    }
}

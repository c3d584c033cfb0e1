package app.equalizer;

import android.graphics.Color;

import androidx.fragment.app.Fragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class EqualizerFragment extends Fragment {

    /**
     * Parsed once when the class loads and shared by every user of this field.
     */
    public static int accentColor = Color.parseColor("#B24242");

}

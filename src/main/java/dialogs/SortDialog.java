/*
 * Builds a data-bound sort picker and preselects its radios from AppPreferences. On Apply it maps
 * the checked radios back to a MediaStore column and a SortOrder string, writes both
 * synchronously, then notifies the listener. Either button dismisses first, and only Apply writes
 * anything.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.ellafen.videoplayer.R;

import app.mediautil.AppPaths;
import app.prefs.AppPreferences;
import app.prefs.SortOrder;
import app.ui.ThemeBackgroundHelper;
import app.ui.ThemeData;
import app.ui.binding.SortBinding;

/**
 * Sort key (name, date, size, duration) and order for the video lists. Apply saves both as
 * SORT_VIDEO_BY (a MediaStore column) and SORTING_ORDER (a SortOrder name), then tells the caller.
 */
public class SortDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public ThemeData theme;
    public SortListener listener;
    public SortBinding binding;

    /**
     * Exactly one of these runs per button press, after the dialog is dismissed.
     */
    public interface SortListener {
        void onSortApplied();

        void onSortCancelled();
    }

    public SortDialog(Context context, ThemeData theme, SortListener listener) {
        super(context);
        this.context = context;
        // Callers may not have their theme yet: the stored one is used then.
        this.theme = (theme != null) ? theme : AppPaths.loadCurrentTheme(context);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated through DataBindingUtil so setTheme below can feed its theme
        // variable. It is inflated with no parent, so the window layout set next decides its size.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_sorting, null, false);
        setContentView(binding.getRoot());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.setTheme(theme);
        new ThemeBackgroundHelper(context, theme).applyRoundedBackground(binding.scrollRoot, 15);

        AppPreferences prefs = AppPreferences.getInstance(context);
        // Any stored key other than name, size or duration checks the date radio.
        switch (prefs.getSortVideoBy()) {
            case MediaStore.Video.Media.DISPLAY_NAME:
                binding.radioSortByName.setChecked(true);
                break;
            case MediaStore.Video.Media.SIZE:
                binding.radioSortBySize.setChecked(true);
                break;
            case MediaStore.Video.Media.DURATION:
                binding.radioSortByDuration.setChecked(true);
                break;
            default:
                binding.radioSortByDate.setChecked(true);
        }
        // The stored order is compared with the string form of SortOrder.DESC; any other value
        // shows ascending.
        if (prefs.getSortingOrder().equals(String.valueOf(SortOrder.DESC))) {
            binding.radioSortDescending.setChecked(true);
        } else {
            binding.radioSortAscending.setChecked(true);
        }
        binding.buttonApply.setOnClickListener(this);
        binding.buttonCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dismiss comes first, so both listener methods run with the dialog already closed.
        dismiss();
        // Any view other than the apply button counts as cancel.
        if (view != binding.buttonApply) {
            listener.onSortCancelled();
            return;
        }
        // Date added is the fallback when none of name, size or duration is checked, matching the
        // default case in onCreate.
        String sortBy = MediaStore.Video.Media.DATE_ADDED;
        if (binding.radioSortByName.isChecked()) sortBy = MediaStore.Video.Media.DISPLAY_NAME;
        else if (binding.radioSortBySize.isChecked()) sortBy = MediaStore.Video.Media.SIZE;
        else if (binding.radioSortByDuration.isChecked()) sortBy = MediaStore.Video.Media.DURATION;
        // The order is descending only when its radio is checked, otherwise ASC.
        SortOrder order = binding.radioSortDescending.isChecked() ? SortOrder.DESC : SortOrder.ASC;

        // The result is discarded; the call runs before the static AppPreferences.appContext is
        // read on the next line.
        AppPreferences.getInstance(context);
        SharedPreferences.Editor editor = AppPreferences.appContext.getSharedPreferences(AppPreferences.prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("SORT_VIDEO_BY", sortBy);
        editor.putString("SORTING_ORDER", String.valueOf(order));
        // commit() writes before it returns, so both values are stored by the time onSortApplied
        // runs.
        editor.commit();
        listener.onSortApplied();
    }
}

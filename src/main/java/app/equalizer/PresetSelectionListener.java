/*
 * Applies the preset picked in EqualizerFragment's spinner to the fragment's Equalizer and copies
 * the resulting band levels into the sliders, the chart curve and EqualizerState. Position 0 is
 * "Custom" and leaves the levels as they are; position p uses preset p - 1.
 */
package app.equalizer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.Objects;

public class PresetSelectionListener implements AdapterView.OnItemSelectedListener {
    public final EqualizerFragment fragment;

    public PresetSelectionListener(EqualizerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position != 0) {
            try {
                fragment.equalizer.usePreset((short) (position - 1));
                // Set only after usePreset succeeds, so a preset that throws keeps the previous
                // index.
                EqualizerState.presetIndex = position;
                short minLevel = fragment.equalizer.getBandLevelRange()[0];
                for (short i = 0; i < 5; i++) {
                    // Programmatic setProgress reports fromUser as false, so the slider listener
                    // does not reset presetIndex to 0.
                    fragment.bandSliders[i].setProgress(fragment.equalizer.getBandLevel(i) - minLevel);
                    fragment.bandLevels[i] = fragment.equalizer.getBandLevel(i) - minLevel;
                    EqualizerState.bandLevels[i] = fragment.equalizer.getBandLevel(i);
                    EqualizerState.current.levels[i] = fragment.equalizer.getBandLevel(i);
                }
                fragment.bandCurve.setValues(fragment.bandLevels);
                fragment.bandChart.refresh();
            } catch (Exception error) {
                Toast.makeText(fragment.context, "Error while updating Equalizer", Toast.LENGTH_SHORT).show();
            }
        }
        Objects.requireNonNull(EqualizerState.current);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

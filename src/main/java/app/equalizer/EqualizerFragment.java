/*
 * Builds an equalizer dialog bound to one audio session and keeps its sliders, chart and preset
 * spinner in step with an Equalizer effect. onCreateView first restores the saved custom levels or
 * the saved preset from EqualizerState, then reads the effect's real levels back into the sliders
 * and the chart. A slider moved by the user writes its level to the effect and to EqualizerState
 * and switches the spinner to entry 0. PresetSelectionListener takes the reverse path, pushing a
 * chosen preset into the same fields.
 */
package app.equalizer;

import android.content.Context;
import android.graphics.Color;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ellafen.videoplayer.R;

import java.util.ArrayList;

import chart.BandChartView;
import chart.BandCurve;

/**
 * Equalizer dialog on the audio session passed as "audio_session_id": a preset list (entry 0 is
 * "Custom") and one slider per band. The chosen preset or levels are kept in EqualizerState and
 * applied again when the dialog opens on a new session.
 */
public class EqualizerFragment extends DialogFragment {

    /**
     * Static, so these appearance values are shared by every instance and only affect dialogs
     * created after they change.
     */
    public static String title = "Equalizer";
    public static int backgroundColor = Color.BLACK;
    public static int textColor = Color.WHITE;
    public static int accentColor = Color.parseColor("#B24242");

    public Context context;
    public Equalizer equalizer;
    public SeekBar[] bandSliders = new SeekBar[5];
    /**
     * Slider values: band levels as offsets from the lowest level.
     */
    public float[] bandLevels = new float[5];
    public BandCurve bandCurve;
    public BandChartView bandChart;
    public Spinner presetSpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        View root = inflater.inflate(R.layout.dialog_equalizer, container, false);
        root.setBackgroundColor(backgroundColor);
        TextView titleText = root.findViewById(R.id.tvEqualizerTitle);
        titleText.setText(title);
        titleText.setTextColor(textColor);

        // Priority 0 for the effect; the arguments Bundle must carry the session id, since
        // getArguments() returns null when none were set.
        equalizer = new Equalizer(0, getArguments().getInt("audio_session_id"));
        equalizer.setEnabled(true);
        // Levels are in millibels while sliders start at 0, so a slider value is the level minus
        // minLevel. With a range of [-1500, 1500] the max is 3000, and a slider at 2000 means 500
        // mB.
        final short minLevel = equalizer.getBandLevelRange()[0];
        int[] sliderIds = {R.id.sbEqualizerBand1, R.id.sbEqualizerBand2, R.id.sbEqualizerBand3, R.id.sbEqualizerBand4, R.id.sbEqualizerBand5};
        for (short i = 0; i < 5; i++) {
            // Saved custom levels are restored only when "Custom" was the last choice; a saved
            // preset is applied after this loop instead.
            if (EqualizerState.presetIndex == 0) {
                equalizer.setBandLevel(i, (short) EqualizerState.bandLevels[i]);
            }
            final short band = i;
            bandSliders[i] = root.findViewById(sliderIds[i]);
            bandSliders[i].setMax(equalizer.getBandLevelRange()[1] - minLevel);
            bandSliders[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The fromUser check keeps the setProgress calls below, and those in
                    // PresetSelectionListener, from writing state or resetting the preset. It also
                    // matters because presetSpinner and bandCurve are still null when the first
                    // setProgress runs.
                    if (fromUser) {
                        equalizer.setBandLevel(band, (short) (progress + minLevel));
                        bandLevels[band] = progress;
                        EqualizerState.bandLevels[band] = progress + minLevel;
                        EqualizerState.current.levels[band] = progress + minLevel;
                        // Any manual move turns the choice into "Custom", so the next dialog
                        // restores these levels rather than a preset.
                        EqualizerState.presetIndex = 0;
                        presetSpinner.setSelection(0);
                        bandCurve.setValues(bandLevels);
                        bandChart.refresh();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        if (EqualizerState.presetIndex > 0) {
            equalizer.usePreset((short) (EqualizerState.presetIndex - 1));
        }
        // Levels are read back from the effect, not from EqualizerState, so the sliders show what
        // the effect applies after the restore above.
        for (short i = 0; i < 5; i++) {
            bandLevels[i] = equalizer.getBandLevel(i) - minLevel;
            bandSliders[i].setProgress((int) bandLevels[i]);
        }
        bandCurve = new BandCurve(bandLevels);
        bandChart = root.findViewById(R.id.eqBandChart);
        // Every slider was given the same max, so the first slider's max is the one passed to the
        // chart with the curve.
        bandChart.setCurve(bandCurve, bandSliders[0].getMax(), accentColor);

        ArrayList<String> presetNames = new ArrayList<>();
        // Spinner position p maps to effect preset p - 1, with "Custom" at 0; presetIndex is
        // stored in the same numbering.
        presetNames.add("Custom");
        for (short i = 0; i < equalizer.getNumberOfPresets(); i++) {
            presetNames.add(equalizer.getPresetName(i));
        }
        ArrayAdapter<String> presetAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, presetNames);
        presetSpinner = root.findViewById(R.id.spEqualizerPreset);
        presetSpinner.setAdapter(presetAdapter);
        presetSpinner.setSelection(EqualizerState.presetIndex);
        presetSpinner.setOnItemSelectedListener(new PresetSelectionListener(this));
        return root;
    }
}

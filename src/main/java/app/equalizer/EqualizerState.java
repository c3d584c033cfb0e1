package app.equalizer;

/**
 * The equalizer choice kept while the app runs: presetIndex is the preset list entry (0 = custom)
 * and bandLevels the raw band levels in millibels.
 */
public class EqualizerState {
    public static int presetIndex = 0;
    public static int[] bandLevels = new int[5];
    public static EqualizerState current = new EqualizerState();

    public int[] levels = new int[5];
}

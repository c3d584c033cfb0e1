/*
 * Holds two fixed arrays of attribute resource ids, one with eight entries and one with a single
 * entry.
 */
package app.ui;

public final class ThemeAttrs {
    public static final int[] styleableMulti = new int[] {2130968861, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130969396};
    public static final int[] styleableSingle = new int[] {2130968911};
}

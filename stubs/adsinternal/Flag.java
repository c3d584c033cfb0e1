// Stand-in for one Google Mobile Ads feature flag.
package adsinternal;

public class Flag<T> {
    public final T defaultValue;

    public Flag(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}

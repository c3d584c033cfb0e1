// Stand-in for the Google Mobile Ads initialization status reported when start-up is unavailable.
package adsinternal;

import com.google.android.gms.ads.initialization.InitializationStatus;

public class InitStatusImpl implements InitializationStatus {
    public InitStatusImpl(AdsSettingsManager settings) {
    }
}

// Stand-in for the Google Mobile Ads initialization status reported when start-up is unavailable.
package adsinternal;

import adinit.InitStatus;

public class InitStatusImpl implements InitStatus {
    public InitStatusImpl(AdsSettingsManager settings) {
    }
}

// Stand-in for the Google Mobile Ads start-up task handed to the settings service.
package adsinternal;

import android.content.Context;

public class InitTask {
    public InitTask(AdsSettingsManager settings, Context context) {
    }
}

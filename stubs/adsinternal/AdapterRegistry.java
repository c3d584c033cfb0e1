// Stand-in for the Google Mobile Ads mediation adapter registry (no adapters exist).
package adsinternal;

import android.content.Context;

public class AdapterRegistry {
    public static AdapterRegistry instance;

    public void init(Context context, String appId) {
    }
}

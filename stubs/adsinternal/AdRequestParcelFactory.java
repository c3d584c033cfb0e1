// Stand-in for the Google Mobile Ads request parcel factory.
package adsinternal;

import android.content.Context;

public class AdRequestParcelFactory {
    public static AdRequestData create(Context context, AdRequestData request) {
        return request;
    }
}

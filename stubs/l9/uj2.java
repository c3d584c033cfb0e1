// Stand-in for the Google Mobile Ads request parcel factory.
package l9;

import android.content.Context;

public class uj2 {
    public static cn2 a(Context context, cn2 request) {
        return request;
    }
}

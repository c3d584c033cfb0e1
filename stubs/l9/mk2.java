// Stand-in for the Google Mobile Ads task that builds the native ad loader binder.
package l9;

import android.content.Context;

public class mk2 {
    public mk2(gk2 factory, Context context, String adUnitId, bb_2 adapterCreator) {
    }

    public Object b(Context context, boolean remote) {
        return new fl2();
    }
}

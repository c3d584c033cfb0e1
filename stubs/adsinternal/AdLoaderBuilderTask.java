// Stand-in for the Google Mobile Ads task that builds the native ad loader binder.
package adsinternal;

import android.content.Context;

public class AdLoaderBuilderTask {
    public AdLoaderBuilderTask(ClientFactory factory, Context context, String adUnitId, AdapterCreator adapterCreator) {
    }

    public Object execute(Context context, boolean remote) {
        return new AdLoaderBinder();
    }
}

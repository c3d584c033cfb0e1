// Stand-in for the Google Mobile Ads initialization-complete listener, as AppController's
// inlined SDK start-up names it.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}

// Stand-in for the Google Mobile Ads initialization status (no adapters are ever reported).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

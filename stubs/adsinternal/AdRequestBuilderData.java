// Stand-in for the Google Mobile Ads ad request builder data (test device ids).
package adsinternal;

import java.util.Collection;
import java.util.HashSet;

public class AdRequestBuilderData {
    public final Collection<String> testDevices = new HashSet<>();
}

// Stand-in for the Google Mobile Ads ad request.
package adsinternal;

public class AdRequestData {
    public AdRequestData(AdRequestBuilderData builder) {
    }
}

// Stand-in for the Google Mobile Ads client factory used by the inlined native ad loader.
package adsinternal;

public class ClientFactory {
}

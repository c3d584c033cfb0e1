// Stand-in for the Google Mobile Ads mediation adapter creator.
package adsinternal;

public class AdapterCreator {
}

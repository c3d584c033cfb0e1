// Stand-in for the Google Mobile Ads initialization-complete listener, as AppController's
// inlined SDK start-up names it.
package adinit;

public interface InitListener {
    void onComplete(InitStatus status);
}

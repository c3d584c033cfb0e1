// Stand-in for the Google Mobile Ads initialization status (no adapters are ever reported).
package adinit;

public interface InitStatus {
}

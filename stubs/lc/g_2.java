// Stand-in for the Firebase Remote Config continuation that fetches when the interval is over.
package lc;

public class g_2 {
    public g_2(k_2 fetchHandler, long minimumFetchInterval) {
    }
}

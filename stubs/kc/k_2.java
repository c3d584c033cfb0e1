// Stand-in for the Firebase Remote Config settings and their builder (a = minimum fetch interval
// in seconds).
package kc;

public class k_2 {
    public final long minimumFetchIntervalInSeconds;

    public k_2(b_2 builder, Object unused) {
        this.minimumFetchIntervalInSeconds = builder.a;
    }

    public static class b_2 {
        public long a;
    }
}

// Stand-in for the Firebase Remote Config continuation that activates fetched values.
package kc;

public class b_2 {
    public b_2(f_2 remoteConfig) {
    }
}

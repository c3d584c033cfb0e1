// Stand-in for the Firebase Remote Config task that stores new settings.
package kc;

public class e_2 {
    public e_2(f_2 remoteConfig, k_2 settings) {
    }
}

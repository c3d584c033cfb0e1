// Stand-in for the Firebase remote-config component: c() gives the default remote config.
package kc;

public class n_2 {
    private final f_2 defaultConfig = new f_2();

    public f_2 c() {
        return defaultConfig;
    }
}

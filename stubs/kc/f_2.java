// Stand-in for Firebase Remote Config: b its executor, f its fetch handler. Offline, nothing is
// ever fetched.
package kc;

import java.util.concurrent.Executor;

import lc.k_2;

public class f_2 {
    public final Executor b = Runnable::run;
    public final k_2 f = new k_2();

    /** getString: a key with no fetched value reads as "". */
    public String getString(String key) {
        return "";
    }
}

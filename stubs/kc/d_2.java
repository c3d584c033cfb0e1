// Stand-in for the Firebase Remote Config continuation between fetch and activate.
package kc;

public class d_2 {
    public static final d_2 a = new d_2();
}

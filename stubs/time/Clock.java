// Stand-in for the Firebase Installations SDK's system clock singleton (not served here).
package time;

public class Clock {
    public static Clock instance;
}

package mediautil;

/**
 * Shared constant read by the main screen.
 */
public class MediaConstants {
    public static final int DEFAULT_VALUE = 0;
}

package mediautil;

/**
 * Shared default value; nothing in the app reads it.
 */
public class MediaConstants {
    public static final int DEFAULT_VALUE = 0;
}

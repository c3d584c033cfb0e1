package audioformat;

/**
 * Output format of AudioConverter; the lower-case name is the output file's extension.
 */
public enum AudioFormat {
    mp3
}

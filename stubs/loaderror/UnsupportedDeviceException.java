// Stand-in for the ffmpeg loader's "device not supported" exception.
package loaderror;

public class UnsupportedDeviceException extends Exception {
    public UnsupportedDeviceException(String message) {
        super(message);
    }
}

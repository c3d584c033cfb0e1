// Stand-in for the ffmpeg binary load response handler.
package loader;

public class LoadCallback {
    public void onFailure() {
    }
}

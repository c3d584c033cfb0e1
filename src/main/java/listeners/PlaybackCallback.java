package listeners;

/**
 * The audio host screen (AudioFragment) as the pages, dialogs and the music service hold it; they
 * cast it back to AudioFragment where they need its views.
 */
public interface PlaybackCallback {
}

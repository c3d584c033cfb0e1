package listeners;

/**
 * Told after a song was deleted or renamed, so the list can reload.
 */
public interface OnAudioChangedListener {
    void onAudioChanged();
}

/*
 * Runnable that AudioFragment posts when the music service is not running yet. When it fires, it
 * sends the kept song list and start index to the service with START_FOREGROUND and a playback
 * offset of zero. It reads the fragment's context and service when it runs, not when it is built.
 */
package app.audio;

import android.content.Intent;

import java.util.ArrayList;

public class DelayedServiceStarter implements Runnable {

    public final AudioFragment audioFragment;
    /**
     * Stored as given and sent unchanged as the audioList extra.
     */
    public final ArrayList songList;
    public final int position;

    public DelayedServiceStarter(AudioFragment audioFragment, ArrayList songList, int position) {
        this.audioFragment = audioFragment;
        this.songList = songList;
        this.position = position;
    }

    @Override
    public void run() {
        // Starts the music service in the foreground with the given songs
        Intent intent = new Intent(audioFragment.context, audioFragment.musicService.getClass());
        intent.putExtra("audioList", songList);
        intent.putExtra("audioPosition", position);
        intent.putExtra("currentPosition", 0);
        intent.setAction("START_FOREGROUND");
        audioFragment.context.startService(intent);
    }
}

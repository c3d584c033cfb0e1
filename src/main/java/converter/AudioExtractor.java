package converter;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.ClippedTrack;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copies the audio (and/or video) tracks of an MP4 file into a new MP4 file, sample by sample,
 * with no re-encoding. The source is opened at once (an IOException when it cannot be read); the
 * copy is written in the background and the listener hears the result on the main thread.
 */
public class AudioExtractor {
    public ExtractListener listener;

    public AudioExtractor(ExtractListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the samples that start from startMs and before endMs (endMs 0: up to the end).
     */
    @SuppressLint("StaticFieldLeak")
    public void mux(String srcPath, final String dstPath, int startMs, int endMs, boolean useAudio, boolean useVideo) throws IOException {
        final Movie source;
        final Movie movie = new Movie();
        try {
            source = MovieCreator.build(srcPath);
            for (Track track : source.getTracks()) {
                if (useAudio && "soun".equals(track.getHandler()) || useVideo && "vide".equals(track.getHandler())) {
                    movie.addTrack(clip(track, startMs, endMs));
                }
            }
        } catch (RuntimeException e) {
            // not an MP4 file
            listener.onFailure(e);
            return;
        }
        if (movie.getTracks().isEmpty()) {
            listener.onFailure(new IOException("No audio track in this video"));
            return;
        }
        new AsyncTask<Void, Void, Exception>() {
            @Override
            protected Exception doInBackground(Void... voids) {
                try (FileOutputStream out = new FileOutputStream(dstPath)) {
                    new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
                    for (Track track : source.getTracks()) {
                        track.close();
                    }
                    return null;
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Exception e) {
                if (e == null) {
                    listener.onSuccess(dstPath);
                } else {
                    listener.onFailure(e);
                }
            }
        }.execute();
    }

    static Track clip(Track track, int startMs, int endMs) {
        long[] durations = track.getSampleDurations();
        long timescale = track.getTrackMetaData().getTimescale();
        int from = 0, to = 0;
        long time = 0;
        for (long duration : durations) {
            long ms = time * 1000 / timescale;
            if (ms < startMs) from++;
            if (endMs <= 0 || ms < endMs) to++;
            time += duration;
        }
        return from == 0 && to == durations.length ? track : new ClippedTrack(track, from, Math.max(from, to));
    }
}

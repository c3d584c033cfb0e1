/*
 * Opens the options sheet from a row of the video-to-audio list and checks that the sheet is shown
 * with the screen's theme object and the path of the row's file. It reuses the row helper from the
 * activity test, and it clears the static MusicPlayService fields itself because this class has no
 * teardown.
 */
package com.ellafen.videoplayer.VideoToAudioConvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ellafen.videoplayer.FragmentAudio.Services.MusicPlayService;
import com.ellafen.videoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.audio.AudioMediaProvider;
import app.audiodialog.AudioOptionsDialog;

/** Runs once the data-binding mappers build (the sheet inflates through DataBindingUtil). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Mp4ToMp3OptionsTest {

    @Test
    public void moreOpensTheOptionsSheetInTheTheme() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // One row is added under the mp3 folder so the list has a row whose more button can be
        // tapped.
        AudioMediaProvider.install();
        AudioMediaProvider.song(1, Mp4ToMp3ActivityTest.MP3_DIR + "/a.mp3", "", "Ann", null);
        Mp4ToMp3Activity activity = Robolectric.buildActivity(Mp4ToMp3Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Mp4ToMp3ActivityTest.row(activity, 0).findViewById(R.id.ivMoreOption).performClick();
        AudioOptionsDialog dialog = (AudioOptionsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The sheet must be given the same theme object as the activity, not a reloaded one.
        assertSame(activity.theme, dialog.themeData);
        assertEquals(Mp4ToMp3ActivityTest.MP3_DIR + "/a.mp3", dialog.meta.path);
        // These statics are cleared here because the activity registered itself in them when it
        // started.
        MusicPlayService.context = null;
        MusicPlayService.currentSongListener = null;
    }
}

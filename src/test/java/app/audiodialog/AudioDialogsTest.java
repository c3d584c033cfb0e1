/*
 * Robolectric tests for the audio options sheet and the dialogs it opens: favourite, rename,
 * delete, properties, set-as-ringtone and share. Each test starts from one empty file under
 * external storage and a matching row in AudioMediaProvider, then opens a fresh sheet on a real
 * activity. Tests click the sheet's rows and then check the files, the provider rows, the
 * favourite database, started intents, toasts and the `changes` counter. The sheet's change
 * callback increments that counter.
 */
package app.audiodialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.ellafen.videoplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import app.audio.AudioMediaProvider;
import app.audio.SongLoader;
import app.database.AudioFavDatabase;
import app.ui.MediaItem;
import app.ui.ThemeData;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioDialogsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppCompatActivity activity;
    private File file;
    /**
     * Counts calls to the change callback passed into every sheet, so a test can tell that an edit
     * reported back once per rename or delete.
     */
    private int changes;

    @Before
    public void setUp() throws IOException {
        // Runs before the song row is added, so the row below lands in this test's provider.
        AudioMediaProvider.install();
        file = new File(Environment.getExternalStorageDirectory(), "Music/song.mp3");
        // FileOutputStream does not create missing folders, so Music must exist before the empty
        // file is written.
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        // The 2048-byte size set here is what the properties dialog shows as "2.0 KB" (2048 / 1024
        // = 2.0).
        AudioMediaProvider.song(4, file.getPath(), "Album", "Ann", null).put("_size", 2048);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Queries the provider again on every call, so after a rename it returns the row with the new
     * path rather than a cached item.
     */
    private MediaItem song() {
        return SongLoader.readSongs(SongLoader.querySongs(app, null)).get(0);
    }

    /**
     * Builds a new sheet each time; tests that run two actions call this twice instead of reusing
     * a sheet the first action may have closed.
     */
    private AudioOptionsDialog sheet() {
        AudioOptionsDialog sheet = new AudioOptionsDialog(activity, song(), () -> changes++, null);
        sheet.themeData = new ThemeData();
        sheet.show();
        // Runs the work posted on the main looper so the sheet's views are filled before the test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    /**
     * Sets the write-settings app op for this app's uid and package, which decides whether set-as
     * asks for permission or shows its dialog.
     */
    private void canWriteSettings(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), app.getPackageName(), mode);
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void favouriteTogglesItsLabelAndTheStoreWithTheSheetOpen() {
        AudioOptionsDialog sheet = sheet();
        assertEquals("song.mp3", sheet.binding.labelFileName.getText().toString());
        assertEquals("Favourite", sheet.binding.labelFav.getText().toString());
        // The first click stores the song as a favourite; the second removes it, and the label
        // follows each state.
        sheet.binding.llOptionFav.performClick();
        assertEquals("Un Favourite", sheet.binding.labelFav.getText().toString());
        MediaItem stored = new AudioFavDatabase(app).getAllAudio().get(0);
        assertEquals("Ann", stored.artist);
        assertEquals("Album", stored.albumName);
        assertEquals(40, stored.albumId); // the album id
        sheet.binding.llOptionFav.performClick();
        assertEquals("Favourite", sheet.binding.labelFav.getText().toString());
        assertFalse(new AudioFavDatabase(app).isFavorite("4"));
        // The sheet stays open after both toggles.
        assertTrue(sheet.isShowing());
    }

    @Test
    public void renameRefusesAnEmptyNameThenRenamesAndDeleteRemoves() {
        sheet().binding.llOptionRename.performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.etFileName);
        // The name field offers the file name without its extension.
        assertEquals("song", name.getText().toString());
        // A blank name is rejected with a toast, and the dialog stays open for another try.
        name.setText(" ");
        rename.findViewById(R.id.btnFileActionOk).performClick();
        assertEquals("Enter a name", ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());
        name.setText("tune");
        rename.findViewById(R.id.btnFileActionOk).performClick();
        // Only the base name was typed, so the rename keeps the .mp3 extension.
        File renamed = new File(file.getParentFile(), "tune.mp3");
        assertTrue(renamed.exists() && !file.exists());
        assertEquals(renamed.getPath(), song().path);
        assertEquals(1, changes);

        sheet().binding.llOptionDelete.performClick();
        // Delete first shows a confirm dialog; its OK button removes both the file and the
        // provider row.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFileActionOk).performClick();
        assertFalse(renamed.exists());
        assertTrue(AudioMediaProvider.SONGS.isEmpty());
        assertEquals(2, changes);
    }

    @Test
    public void propertiesShowTheSongsDetails() {
        sheet().binding.llOptionProperties.performClick();
        AudioPropertiesDialog properties = (AudioPropertiesDialog) ShadowDialog.getLatestDialog();
        // Forces the data-bound values into the views before they are read.
        properties.binding.executePendingBindings();
        assertEquals("song", properties.binding.titleValue.getText().toString());
        assertEquals(file.getPath(), properties.binding.pathValue.getText().toString());
        assertEquals("2.0 KB", properties.binding.sizeValue.getText().toString());
        assertEquals("Ann", properties.binding.artistValue.getText().toString());
        // Only the month and year part of the date is checked.
        assertTrue(properties.binding.dateValue.getText().toString().contains("/09/2020"));
    }

    @Test
    public void setAsAsksForThePermissionFirstThenSetsTheRingtone() {
        // With the op refused, set-as opens the system write-settings screen for this package
        // instead of a dialog.
        canWriteSettings(AppOpsManager.MODE_ERRORED);
        sheet().binding.llOptionSetAs.performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.getData());

        canWriteSettings(AppOpsManager.MODE_ALLOWED);
        sheet().binding.llOptionSetAs.performClick();
        SetAsDialog setAs = (SetAsDialog) ShadowDialog.getLatestDialog();
        setAs.binding.layoutRingtone.performClick(); // llSetAsRington
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        // The song still has one row, and the new ringtone URI's last segment is that row's _id.
        assertEquals(1, AudioMediaProvider.SONGS.size()); // the song's row was replaced
        assertEquals(ringtone.getLastPathSegment(), String.valueOf(AudioMediaProvider.SONGS.get(0).get("_id")));
        assertEquals("Set Ringtone Successfully", ShadowToast.getTextOfLatestToast());
    }

    /** A media store that refuses the new row. */
    public static class RefusingMediaProvider extends AudioMediaProvider {
        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            // Returning null reports that no row was created, which drives the failure path below.
            return null;
        }
    }

    @Test
    public void aRefusedMediaRowLeavesTheAlarmAndSaysSo() {
        canWriteSettings(AppOpsManager.MODE_ALLOWED);
        // Registered under the "media" authority so set-as talks to this refusing provider.
        Robolectric.buildContentProvider(RefusingMediaProvider.class).create("media");
        Uri alarm = Uri.parse("content://media/external/audio/media/4");
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM, alarm);
        sheet().binding.llOptionSetAs.performClick();
        ((SetAsDialog) ShadowDialog.getLatestDialog()).binding.layoutAlarm.performClick(); // llSetAsAlarm
        // The alarm set just before is unchanged after the failed attempt.
        assertEquals(alarm, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM));
        assertEquals("Failed to set the sound", ShadowToast.getTextOfLatestToast());
    }

    /** FileProvider keeps the roots it read first; each test has its own external storage. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        // sCache is a private static map, so reflection is needed, and get(null) reads the static
        // value.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void shareSendsTheFileThroughTheProvider() throws Exception {
        // Also cleared up front, because an earlier test in the same run may have filled the cache
        // with another storage root.
        forgetFileProviderRoots();
        sheet().binding.llOptionShare.performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // Share starts a chooser whose wrapped EXTRA_INTENT carries the actual ACTION_SEND.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from the app's FileProvider authority, not a raw file path.
        assertEquals("com.ellafen.videoplayer.provider", stream.getAuthority());
    }
}

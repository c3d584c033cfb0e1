package com.ellafen.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.mediautil.FakeMediaProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: runs the app from its launcher the way the device does, under
 * Robolectric. It grants the permissions the app asks for, follows every activity that gets
 * started, saves a PNG of each screen under target/screens/ and prints each activity's name.
 * -Dclicks=idName,idName taps views by id name, in order, on the screen shown at that point.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {
    private final File screens = new File("target/screens");
    private int shot;
    private Activity current;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null)
            shadowOf(app).grantPermissions(info.requestedPermissions);
        screens.mkdirs();
        media();

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null)
            launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, app.getPackageName() + ".SplashActivity");
        open(launcher);
        follow(8);

        String clicks = System.getProperty("clicks", "");
        for (String name : clicks.split(",")) {
            if (name.trim().isEmpty()) continue;
            int id = app.getResources().getIdentifier(name.trim(), "id", app.getPackageName());
            View view = id == 0 ? null : current.findViewById(id);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (view == null && id != 0 && dialog != null && dialog.isShowing()) view = dialog.findViewById(id);
            if (view == null) {
                System.out.println("no view '" + name + "' on " + current.getClass().getSimpleName());
                continue;
            }
            System.out.println("tap " + name);
            view.performClick();
            follow(3);
        }
    }

    /** The device's media: one video and one song, on disk and in a fake MediaStore. */
    private void media() throws Exception {
        FakeMediaProvider.install();
        File video = new File(Environment.getExternalStorageDirectory(), "Movies/Sample.mp4");
        File song = new File(Environment.getExternalStorageDirectory(), "Music/Song.mp3");
        for (File file : new File[]{video, song}) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        FakeMediaProvider.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id", 1L, "_data", video.getPath(),
                "_display_name", video.getName(), "bucket_display_name", "Movies", "_size", 2048L, "duration", 60000L,
                "date_added", 1600000000L, "date_modified", 1600000000L, "title", "Sample", "resolution", "640x360");
        FakeMediaProvider.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id", 2L, "_data", song.getPath(),
                "_display_name", song.getName(), "_size", 1024L, "duration", 180000L, "title", "Song",
                "artist", "Artist", "artist_id", 3L, "album", "Album", "album_id", 4L, "year", 2020);
    }

    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        current = controller.setup().get();
        System.out.println("screen: " + type.getName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        save();
    }

    /**
     * Lets the clock run for the given seconds, drawing a frame every 100 ms as the screen would
     * (scrolls and animations that advance on drawing go on), and opens each activity that gets
     * started.
     */
    private void follow(int seconds) throws Exception {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            draw(current.getWindow().getDecorView());
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(current.getPackageName())) {
                open(next);
                if (shot < 40) i = 0;
            }
        }
        save();
    }

    private Bitmap draw(View root) {
        if (root.getWidth() == 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the screen, and a dialog shown over it as its own picture. */
    private void save() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        save(draw(current.getWindow().getDecorView()), current.getClass().getSimpleName());
        if (dialog != null && dialog.isShowing())
            save(draw(dialog.getWindow().getDecorView()), current.getClass().getSimpleName() + "_dialog");
    }

    private void save(Bitmap bitmap, String name) throws Exception {
        if (bitmap == null) return;
        File file = new File(screens, String.format("%02d_%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

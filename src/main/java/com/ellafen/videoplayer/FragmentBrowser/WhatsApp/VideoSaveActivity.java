/*
 * Uses the dirPath extra in three ways: parsed as a Uri for playback in the VideoView, wrapped as
 * a File for sharing through the app's FileProvider, and split on slashes to name the copy made on
 * save. Saving first makes sure storage permissions are held. It then copies the file into the
 * saved-data folder under AppPaths.appDirectory and asks the media scanner to index the copy.
 * Leaving sets RESULT_OK, and WhatsAppActivity's onActivityResult refreshes both of its lists on
 * any result. onThemeLoaded colours the views that onCreate looks up.
 */
package com.ellafen.videoplayer.FragmentBrowser.WhatsApp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.ellafen.videoplayer.R;

import app.fileutil.FileUtils;

import app.mediautil.AppPaths;
import app.mediautil.MediaUtils;

import app.ui.BaseActivity;
import app.ui.ThemeData;

import java.io.File;
import java.util.ArrayList;

/**
 * Plays the video whose path arrives in the "dirPath" extra. saveButton copies that file into the
 * app's saved folder; shareButton opens a share chooser for it.
 */
public class VideoSaveActivity extends BaseActivity {
    public TextView titleView;
    public ImageView backButton;
    public String logTag = "VideoSave";

    //for themes
    public ImageView backgroundView;
    public Button saveButton;
    public Button shareButton;
    public Activity activity;

    @Override
    public void onThemeLoaded(ThemeData theme) {
        titleView.setTextColor(Color.parseColor(theme.onSurfaceColor));
        backButton.setColorFilter(Color.parseColor(theme.onSurfaceColor));
        backgroundView.setBackground(MediaUtils.getDrawableByName(activity, theme.themeImage));
        saveButton.setTextColor(Color.parseColor(theme.primaryColor));
        shareButton.setTextColor(Color.parseColor(theme.primaryColor));
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_video);
        backgroundView = findViewById(R.id.ivBackground);
        shareButton = findViewById(R.id.imageDownloadButton);
        saveButton = findViewById(R.id.imageShareButton);
        activity = this;
        // This single path string drives playback, sharing and saving below.
        String dirPath = getIntent().getStringExtra("dirPath");

        VideoView videoView = findViewById(R.id.videoView1);
        MediaController mediaController = new MediaController(this);
        // Anchoring the controller to the VideoView places its play and seek controls over the
        // video.
        mediaController.setAnchorView(videoView);

        Uri uri = Uri.parse(dirPath);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        videoView.start();

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When permissions had to be requested, this tap saves nothing. The save runs on a
                // later tap once they are granted.
                boolean permissionOk = checkPermissions();
                if (permissionOk) saveVideo(dirPath);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                try {
                    File file = new File(dirPath);
                    // The authority must match the provider declared for the app. FileProvider
                    // throws IllegalArgumentException for a file outside its configured paths,
                    // which lands in the catch and shows the toast.
                    Uri uri = FileProvider.getUriForFile(VideoSaveActivity.this, "com.ellafen.videoplayer.provider", file);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(share, "Share Video using"));
                } catch (Exception e) {
                    Toast.makeText(VideoSaveActivity.this, "File not shared", Toast.LENGTH_SHORT).show();
                }
            }
        });

        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleView = findViewById(R.id.tvTitle);
    }

    // Requests the missing storage permissions; true when nothing had to be requested
    private boolean checkPermissions() {
        // Before API 23 storage permissions are granted at install, so the method returns true at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissionAlertText = new ArrayList<>();
            ArrayList<String> permissions = new ArrayList<>();
            // The permissions list filled by these calls is the one requested below.
            if (!MediaUtils.checkPermission(this, permissions, Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionAlertText.add("Read Storage");
            if (!MediaUtils.checkPermission(this, permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionAlertText.add("Write Storage");
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]),
                        1023);
                return false;
            }
        }
        return true;
    }

    private void saveVideo(String dirPath) {
        try {
            // The target folder is the saved-data path resource appended to AppPaths.appDirectory.
            // mkdirs also creates any missing parent folders.
            File mediaStorageDir = new File(AppPaths.appDirectory + getString(R.string.savedDataFolderPath));

            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) mediaStorageDir.mkdirs();

            // Create a media file name
            String pathParts[] = dirPath.split("/");
            // The last path segment becomes the copy's name, so /a/b/VID-01.mp4 is saved as
            // VID-01.mp4 in the saved folder.
            String fileName = pathParts[pathParts.length - 1];
            String externalPath = mediaStorageDir.getAbsolutePath();
            FileUtils.copyFile(new File(dirPath), new File(externalPath, fileName));
            // The scan broadcast makes the new file visible to media apps without waiting for a
            // full rescan.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(externalPath, fileName))));
            Toast.makeText(this, "Video Saved Successfully!!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(logTag, "saveVideo: ", e);
        }
    }
}

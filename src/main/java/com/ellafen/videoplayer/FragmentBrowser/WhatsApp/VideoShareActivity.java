/*
 * Plays the video at the dirPath extra and offers sharing and deletion of that file. Sharing wraps
 * the path in a FileProvider content Uri and opens a chooser. Deletion is handed to
 * DeleteConfirmDialog together with the path, the current theme and a Refreshable callback. When
 * that callback runs, the activity shows a toast, returns RESULT_OK and finishes, so the caller
 * learns the file is gone. A plain back press leaves with the default result.
 */
package com.ellafen.videoplayer.FragmentBrowser.WhatsApp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.ellafen.videoplayer.R;

import dialogs.DeleteConfirmDialog;

import app.mediautil.MediaUtils;

import app.ui.BaseActivity;
import app.ui.ThemeData;

import app.video.main.Refreshable;

import java.io.File;

public class VideoShareActivity extends BaseActivity {
    public ImageView backButton;
    public TextView titleView;
    public Button shareButton;
    public Button deleteButton;

    //for themes
    public ImageView backgroundView;
    /**
     * Stays null until onThemeLoaded runs. The delete dialog receives whatever value it holds at
     * click time.
     */
    public ThemeData theme;

    @Override
    public void onBackPressed() {

        // No result is set on this path, so the caller receives the default RESULT_CANCELED.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_video);
        backgroundView = findViewById(R.id.ivBackground);
        backButton = findViewById(R.id.ivBack);
        titleView = findViewById(R.id.tvTitle);
        deleteButton = findViewById(R.id.videoDeleteButton);
        shareButton = findViewById(R.id.imageShareButton);

        String dirPath = getIntent().getStringExtra("dirPath");

        VideoView videoView = findViewById(R.id.videoView1);
        MediaController mediaController = new MediaController(this);
        // Anchoring the controller to the VideoView places its controls over the video.
        mediaController.setAnchorView(videoView);

        Uri uri = Uri.parse(dirPath);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        videoView.start();

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the raw path and the theme as held at click time. This
                // activity only reacts through refresh().
                DeleteConfirmDialog dialog = new DeleteConfirmDialog(VideoShareActivity.this, theme, dirPath, new Refreshable() {
                    @Override
                    public void refresh() {
                        Toast.makeText(VideoShareActivity.this, "Video Deleted Successfully!!", Toast.LENGTH_SHORT).show();
                        // RESULT_OK has to be set before finish so that it reaches the caller.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                dialog.show();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                try {
                    File file = new File(dirPath);
                    // Uses the same provider authority as VideoSaveActivity. A file outside the
                    // provider's paths throws and falls through to the toast below.
                    Uri uri = FileProvider.getUriForFile(VideoShareActivity.this, "com.ellafen.videoplayer.provider", file);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(share, "Share Video using"));
                } catch (Exception e) {
                    Toast.makeText(VideoShareActivity.this, "File not shared", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Sends the on-screen back arrow through onBackPressed so both ways out behave alike.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    //set theme   -----
    @Override
    public void onThemeLoaded(ThemeData theme) {
        this.theme = theme;
        // The colours are theme strings parsed by Color.parseColor, which throws
        // IllegalArgumentException on a format it does not know.
        backgroundView.setBackground(MediaUtils.getDrawableByName(this, theme.themeImage));
        titleView.setTextColor(Color.parseColor(theme.onSurfaceColor));
        backButton.setColorFilter(Color.parseColor(theme.onSurfaceColor));
        shareButton.setTextColor(Color.parseColor(theme.primaryColor));
        deleteButton.setTextColor(Color.parseColor(theme.primaryColor));
    }
}

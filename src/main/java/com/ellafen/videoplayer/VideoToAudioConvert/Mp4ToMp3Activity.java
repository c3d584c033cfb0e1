/*
 * A screen that lists the MP3 files the app has written to its mp3 folder and lets the user pick a
 * video to turn into a new one. onCreate wires the views, makes this activity the playback
 * service's song listener, and fills the list through loadAudioFiles. loadAudioFiles queries
 * MediaStore on a background task. When a picked video comes back in onActivityResult, an output
 * name is derived and the audio track is passed to AudioExtractor, with every failure reported
 * through a ConvertListener. Tapping an item starts the playback service or redirects it.
 * onAudioChanged reloads the list after a delay, and theme loads recolour the header and the
 * adapter.
 */
package com.ellafen.videoplayer.VideoToAudioConvert;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.AudioAdapter;

import app.audio.SongLoader;
import app.audiodialog.AudioOptionsDialog;
import app.mediautil.AppPaths;
import app.mediautil.MediaUtils;
import app.ui.BaseActivity;
import app.ui.MediaItem;
import app.ui.ThemeData;

import audioformat.AudioFormat;

import listeners.AdHolder;
import listeners.OnAudioChangedListener;
import listeners.CurrentSongListener;

import com.ellafen.videoplayer.FragmentAudio.Services.MusicPlayService;
import com.ellafen.videoplayer.R;
import com.ellafen.videoplayer.Utils.EmptyRecyclerView;

import converter.AudioConverter;
import converter.AudioExtractor;
import converter.ConvertListener;
import converter.ExtractListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class Mp4ToMp3Activity extends BaseActivity implements View.OnClickListener, AdHolder, OnAudioChangedListener, CurrentSongListener {
    public ImageView backgroundView, backButton,addVideoButton;
    public TextView titleView,emptyTextView;
    public EmptyRecyclerView recyclerView;
    public Activity activity;
    public SwipeRefreshLayout refreshLayout;
    public ArrayList<MediaItem> audioList = new ArrayList<>();
    public AudioAdapter adapter;
    public GridLayoutManager layoutManager;
    public String logTag="MP3Converter";
    public Dialog progressDialog;
    public MusicPlayService musicService;


    public ThemeData theme;
    @Override
    public void onMoreClick(final ArrayList<MediaItem> list, final MediaItem item, final int position) {
        // theme is still null here if onThemeLoaded has not run yet.
        AudioOptionsDialog dialog = new AudioOptionsDialog(activity, item, this, null);
        dialog.themeData = theme;
        dialog.show();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mp4_to_mp3);
        backgroundView = findViewById(R.id.ivBackground);
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.tvTitle);
        recyclerView = findViewById(R.id.rcvHistory);
        emptyTextView=findViewById(R.id.tvEmptyView);
       addVideoButton = findViewById(R.id.ivAddVideo);
       addVideoButton.setOnClickListener(this);
        refreshLayout = findViewById(R.id.swipeRefresh);
        activity = this;
        // These are static fields, so this activity replaces any earlier context and listener held
        // by the service.
        MusicPlayService.context = activity;
        MusicPlayService.currentSongListener = this;
        // The instance is created lazily. Below it is used only to obtain the service class for
        // intents.
        if (MusicPlayService.instance == null)
            MusicPlayService.instance = new MusicPlayService();
        musicService = MusicPlayService.instance;
        // A single dialog is reused for both the "refreshing" and "converting" messages. Its
        // layout must contain R.id.tv.
        progressDialog = MediaUtils.createProgressDialog(Mp4ToMp3Activity.this);

        // A span count of 1 makes a single-column vertical list.
        layoutManager = new GridLayoutManager(activity, 1, RecyclerView.VERTICAL, false);
        adapter = new AudioAdapter(activity,true,this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        loadAudioFiles();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAudioFiles();
            }
        });
    }

    @Override
    public void onThemeLoaded(ThemeData theme) {
        this.theme = theme;
        // The theme colours are strings, and Color.parseColor throws IllegalArgumentException for
        // an unparsable one.
        backButton.setColorFilter(Color.parseColor(theme.onSurfaceColor));
        titleView.setTextColor(Color.parseColor(theme.onSurfaceColor));

        backgroundView.setBackground(MediaUtils.getDrawableByName(activity, theme.themeImage));
        adapter.theme = theme;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setCurrentSong(MediaItem item) {
        adapter.playingItem = item;
        adapter.notifyDataSetChanged();
    }




    @Override
    public void onItemClick(ArrayList<MediaItem> list, MediaItem audioFile, int position) {

        // If the service is already running, it receives CHANGE_SONG with the list and position.
        // The return skips the highlight lines at the end of this method.
        if (MediaUtils.isServiceRunning(activity, musicService.getClass())) {
            Intent intent = new Intent(activity, musicService.getClass());
            intent.putExtra("audioList", list);
            intent.putExtra("audioPosition", position);
            intent.putExtra("currentPosition", 0);
            intent.setAction("CHANGE_SONG");
            activity.startService(intent);
            return;
        }else {
            // Otherwise the START_FOREGROUND intent is sent after 2000 ms, while the tapped item
            // is highlighted straight away.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    Intent intent = new Intent(activity, musicService.getClass());
                    intent.putExtra("audioList", list);
                    intent.putExtra("audioPosition", position);
                    intent.putExtra("currentPosition", 0);
                    intent.setAction("START_FOREGROUND");
                    activity.startService(intent);
                }
            }, 2000);
        }

        adapter.playingItem = audioFile;
        adapter.notifyDataSetChanged();

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivAddVideo:
                // Request code 1004 is matched in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                intent.setType("video/*");
                startActivityForResult(intent, 1004);

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, including a cancelled pick or a different request code, falls through
        // to the "Invalid Video" toast.
        if (requestCode == 1004 && resultCode == RESULT_OK && data!=null) {
            if (progressDialog != null) {
                progressDialog.show();
                TextView msg = progressDialog.findViewById(R.id.tv);
                msg.setText(getResources().getString(R.string.converting));
            }
            Uri videoUri =data.getData();
            AudioConverter converter=new AudioConverter(this);
            converter.inputFile = new File(MediaUtils.getPathFromUri(activity, videoUri));
            converter.format = AudioFormat.mp3;
            converter.callback = new ConvertListener(this);
            // Checks made before extraction report through the same callback as extraction errors.
            if (!converter.inputFile.exists()) {
                converter.callback.onFailure(new IOException("File not exists"));
            } else if (!converter.inputFile.canRead()) {
                converter.callback.onFailure(new IOException("Can't read the file. Missing permission?"));
            } else {
                String baseName = converter.inputFile.getName();
                // drop the extension, unless the last dot lies before the last path separator
                int dotIndex = baseName.lastIndexOf('.');
                // For example, "Clip-01.MP4" gives the base "Clip-01", which becomes the output
                // file "clip_01.mp3" inside appDirectory/mp3Folder.
                if (Math.max(baseName.lastIndexOf('/'), baseName.lastIndexOf('\\')) > dotIndex) {
                    dotIndex = -1;
                }
                if (dotIndex != -1) {
                    baseName = baseName.substring(0, dotIndex);
                }
                File outputFile = new File(AppPaths.appDirectory, File.separator + AppPaths.mp3Folder + File.separator
                        + baseName.toLowerCase().replace("-", "_") + "." + converter.format.name().toLowerCase());
                // Creates the mp3 folder if it is missing. The boolean result is ignored.
                outputFile.getParentFile().mkdirs();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                // The duration metadata, in milliseconds, is used as the end bound; without it
                // (0) the whole track is copied.
                retriever.setDataSource(converter.inputFile.getPath());
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                try {
                    // Only the duration was needed, so the retriever is released before muxing
                    // starts.
                    retriever.release();
                    // copy only the audio track, from the start to the full duration
                    new AudioExtractor(new ExtractListener(converter)).mux(converter.inputFile.getPath(), outputFile.getPath(), 0,
                            duration == null ? 0 : Integer.parseInt(duration), true, false);
                } catch (IOException e) {
                    Log.e("AudioConvert", "convert: ", e);
                    // The original exception is wrapped by its text into a new IOException for the
                    // callback.
                    converter.callback.onFailure(new IOException(e.toString()));
                }
            }
        }
        else {
            Toast.makeText(activity, "Invalid Video", Toast.LENGTH_SHORT).show();
        }

    }


    @SuppressLint("StaticFieldLeak")
    public void loadAudioFiles() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // If the dialog is already showing, for example during a conversion, its message
                // is left unchanged. onPostExecute still dismisses it either way.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                    TextView msg = progressDialog.findViewById(R.id.tv);
                    msg.setText(getResources().getString(R.string.refreshing));
                }
                // The list is cleared on the UI thread before the query. If the query throws, the
                // list stays empty.
                audioList.clear();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The selection keeps only music rows whose _data path starts with
                    // appDirectory/mp3Folder/. The sort order is null, so rows come in the
                    // provider's default order.
                    audioList = SongLoader.readSongs(activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, SongLoader.projection, "is_music !=0 AND _data LIKE '" + AppPaths.appDirectory + "/" + AppPaths.mp3Folder + "/%'", null, null));
                } catch (Exception e) {
                    Log.e(logTag, "doInBackground: ", e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                progressDialog.dismiss();
                // Reverses whatever order SongLoader returned before handing the list to the
                // adapter.
                Collections.reverse(audioList);
                adapter.setItems(audioList);
                // Ends the swipe-to-refresh spinner, whether the refresh came from a swipe or from
                // a direct call.
                MediaUtils.stopRefreshing(refreshLayout);
            }
        }.execute();
        // This runs right after the task is started, not after it finishes. It sets the refresh
        // layout to full width and to the height given by getScreenHeight.
        refreshLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, getScreenHeight()));
    }

    @Override
    public void onAudioChanged() {
        // Reloads the list 1000 ms after an audio change is reported.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              loadAudioFiles();
            }
        }, 1000);
    }
}

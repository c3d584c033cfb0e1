package com.ellafen.videoplayer.ADS;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ellafen.videoplayer.FragmentVideo.Activity.ActivityVideoList;
import com.ellafen.videoplayer.R;

import app.video.tab.VideoTabFragment;

/**
 * Shows the cached native ad full screen before a video plays. On close it starts the player
 * intent its caller left: ActivityVideoList's when started with "Intent1", VideoTabFragment's
 * when started with "Intent".
 */
public class FullScreenNativeAdDirect extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_native_ad);
        findViewById(R.id.tvCloseAd).setOnClickListener(v -> close());
    }

    @Override
    public void onBackPressed() {
        close();
    }

    public void close() {
        Intent next = getIntent().getBooleanExtra("Intent1", false) ? ActivityVideoList.playerIntent
                : getIntent().getBooleanExtra("Intent", false) ? VideoTabFragment.playIntent : null;
        if (next != null) {
            startActivity(next);
        }
        finish();
    }
}

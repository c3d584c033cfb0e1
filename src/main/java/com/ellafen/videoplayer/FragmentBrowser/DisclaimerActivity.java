/*
 * Shows a full-screen disclaimer page whose only action is the next button. That button opens
 * VideoMainActivity and finishes this activity, so Back from the main screen does not return here.
 */
package com.ellafen.videoplayer.FragmentBrowser;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ellafen.videoplayer.R;
import com.ellafen.videoplayer.VideoMainActivity;

public class DisclaimerActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_disclaimer);
        findViewById(R.id.tv_next).setOnClickListener(this);
        TextView tv1, tv2, tv3, tv4, tv5, tv6;
        // setJustificationMode exists only from API 26, so on older devices the six texts keep
        // their default alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tv1 = findViewById(R.id.tv_1);
            tv2 = findViewById(R.id.tv_2);
            tv3 = findViewById(R.id.tv_3);
            tv4 = findViewById(R.id.tv_4);
            tv5 = findViewById(R.id.tv_5);
            tv6 = findViewById(R.id.tv_6);
            tv1.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            tv2.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            tv3.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            tv4.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            tv5.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            tv6.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }

    /**
     * Only defers to the default behaviour, which finishes the activity without opening the main
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The id check is needed because the activity itself is the click listener; tv_next is the
        // only view registered here.
        if (v.getId() == R.id.tv_next) {
            startActivity(new Intent(this, VideoMainActivity.class));
            finish();
        }
    }
}

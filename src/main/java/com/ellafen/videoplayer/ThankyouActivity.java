/*
 * Fullscreen closing screen whose OK button and back key both call finishAffinity, ending this
 * activity and the activities below it in the task that share its affinity.
 */
package com.ellafen.videoplayer;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class ThankyouActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView okButton;

    @Override
    public void onBackPressed() {
        // Back first runs the default finish, then finishAffinity also closes the activities
        // below.
        super.onBackPressed();
        finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏

        okButton = findViewById(R.id.ok); // 设置点击事件
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ok) {
            finishAffinity();
        }
    }
}

/*
 * Launch screen that sets up a fullscreen layout, runs a one-time first-launch task when online,
 * subscribes to the "all" messaging topic and opens any link passed in a notification intent.
 * Every path then waits 4 seconds and either shows the guide fragment on first launch or requests
 * storage permissions. When onPermissionsGranted is called, it shows a full-screen ad. On
 * dismissal it opens the disclaimer screen if the guide fragment is attached, or the main video
 * screen otherwise.
 */
package com.ellafen.videoplayer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ellafen.videoplayer.FragmentBrowser.DisclaimerActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import app.ads.FullScreenAdManager;
import app.splash.SplashGuideFragment;
import app.ui.BaseActivity;

import com.google.firebase.FirebaseApp;

import launch.FirstLaunchTask;

import com.google.firebase.messaging.TopicSubscriber;

// 启动页
public class SplashActivity extends BaseActivity {

    public FrameLayout container;
    public SplashGuideFragment guideFragment;
    public String gmValue;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    @Override
    public void onPermissionsGranted() {
        AppController.getInstance().adManager.context = getApplicationContext();
        AppController.getInstance().adManager.show(new FullScreenAdManager.AdDismissListener() {
            @Override
            public void onDismissed(Context context) {
                // The guide fragment is added only on the first-launch path, so whether it is
                // attached picks the next screen.
                startActivity(new Intent(SplashActivity.this, guideFragment.isAdded() ? DisclaimerActivity.class : VideoMainActivity.class));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this call comes before the
        // layout is set.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        container = findViewById(R.id.container);

        guideFragment = new SplashGuideFragment(); // 指南片段

        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);  // 首选项
        // "gm" tracks the first-launch task: empty means never set and is initialized to "0", and
        // "1" means the task has been started.
        gmValue = preferences.getString("gm", "");
        if (gmValue.equals("") ){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("gm", "0");
            editor.commit();
            gmValue = preferences.getString("gm", "");
        }

        ConnectivityManager connectivityManager =
                (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        // The task runs only when online and "gm" is "0", so an offline launch leaves "0" and a
        // later online launch runs it. Any exception is swallowed, and if it happens before the
        // commit the flag stays "0".
        if (isConnected) {
            try {
                if (gmValue.equals("0")) {
                    FirstLaunchTask task = new FirstLaunchTask(getApplicationContext());
                    task.execute(getString(R.string.app_name));
                    editor = preferences.edit();
                    editor.putString("gm", "1");
                    editor.commit();
                }
            }catch (Exception e){
            }
        }

        // 订阅 "all" 主题
        FirebaseMessaging messaging;
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
        }
        // The subscription is chained on the messaging instance's subscriber task, so it runs
        // after that task succeeds.
        messaging.topicsSubscriberTask.onSuccessTask(new TopicSubscriber("all"));

        // 处理通知中携带的链接
        if (getIntent().hasExtra("type")) {
            if ("link".equals(getIntent().getStringExtra("type"))) {
                String message = getIntent().getStringExtra("message");
                if (message != null && !message.equals("")){
                    Uri uri = Uri.parse(getIntent().getStringExtra("message")); // 打开消息中的链接
                    Intent linkIntent = new Intent(Intent.ACTION_VIEW, uri);
                    linkIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    try {
                        startActivity(linkIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, // 没有能打开链接的应用
                                "You don't have Google Play installed",
                                Toast.LENGTH_LONG).show();
                    }
                    openNextScreen();
                }else {
                    openNextScreen();
                }
            }else {
                openNextScreen();
            }
        }else {
            // 延迟后进入下一步
            openNextScreen();
        }
    }

    @Override
    public void onPermissionsDenied() {
        // Show the settings dialog
        showSettingsDialog();
    }

    public void openNextScreen() {
        // 延迟 4 秒后执行
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 运行 Guide fragment 如果第一次启动
                if (preferenceManager.getBoolean("IS_FIRST_TIME_LAUNCH", true)) {
                    getSupportFragmentManager().beginTransaction()
                            .add(findViewById(R.id.container).getId(), guideFragment, "splashGuideFragment").commit();
                } else {
                    // 非首次启动
                    requestStoragePermissions();
                }
            }
        }, 4000);
    }
}

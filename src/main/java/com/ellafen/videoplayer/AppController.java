/*
 * Application class that records itself as the global instance on process start, initializes the
 * mobile ads SDK under the settings lock, and prepares and preloads an interstitial ad. It then
 * loads preferences, starts loading the FFmpeg native library for the device ABI and connects
 * billing. The instance must be set before the later steps, because the ad manager takes its
 * context from getInstance. The class also receives purchase callbacks as the billing manager's
 * listener and offers a helper that opens the app's store page.
 */
package com.ellafen.videoplayer;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.initialization.InitializationStatus;

import adlog.AdLog;

import com.google.android.gms.ads.InterstitialAd;

import adsinternal.AdapterCreator;
import adsinternal.AdapterRegistry;
import adsinternal.AdsClient;
import adsinternal.AdsFlags;
import adsinternal.AdsSettingsManager;
import adsinternal.AdsUtil;
import adsinternal.InitNotifier;
import adsinternal.InitStatusImpl;
import adsinternal.InitTask;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.os.StrictMode;
import android.text.TextUtils;
import android.widget.Toast;

import com.ellafen.videoplayer.ADS.AppOpenManager;
import com.ellafen.videoplayer.FragmentBrowser.BrowserActivity;
import com.ellafen.videoplayer.FragmentBrowser.download_feature.DownloadManager;

import app.ads.AdLoadListener;
import app.ads.FullScreenAdManager;
import app.billing.BillingManager;
import app.prefs.AppPreferences;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.github.hiteshsondhi88.libffmpeg.CpuArch;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadLibraryAsyncTask;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import store.StoreClient;
import store.StoreClientImpl;

import com.google.android.gms.dynamic.ObjectWrapper;

/** 应用程序类，维护全局应用程序状态。
 */
public class AppController extends MultiDexApplication implements BillingManager.PurchaseListener {
    public static AppController instance; // 全局实例
    public BrowserActivity.BackPressListener browserCallback;
    public FullScreenAdManager adManager;
    public Intent downloadIntent;

    public static BillingManager billingManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 启用 multidex
        MultiDex.install(this);
        // 初始化谷歌移动广告 SDK
        OnInitializationCompleteListener listener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        };
        AdsSettingsManager settings = AdsSettingsManager.getInstance();
        // Three states under the lock: if an init is running, the listener is just queued; if init
        // is done, the status is only fetched and its result is unused; otherwise this call
        // performs the init.
        synchronized (settings.lock) {
            if (settings.initializing) {
                AdsSettingsManager.getInstance().listeners.add(listener);
            } else if (settings.initialized) {
                settings.getInitStatus();
            } else {
                // Marked before the remote calls so later callers take the queue-only branch;
                // nothing here clears it, even when a RemoteException is thrown.
                settings.initializing = true;
                AdsSettingsManager.getInstance().listeners.add(listener);
                try {
                    if (AdapterRegistry.instance == null) {
                        AdapterRegistry.instance = new AdapterRegistry();
                    }
                    AdapterRegistry.instance.init(this, null);
                    settings.connectService(this);
                    settings.service.setInitCallback(settings.new InitCallback(null));
                    settings.service.setAdapterCreator(new AdapterCreator());
                    settings.service.start();
                    settings.service.scheduleTask(null, ObjectWrapper.wrap(new InitTask(settings, this)));
                    AdsFlags.init(this);
                    // When the init flag is off and the SDK version string does not end in 0, init
                    // is skipped for the session: a status object is created and the listener is
                    // notified on the main thread.
                    if (!AdsClient.instance.flags.get(AdsFlags.initEnabled).booleanValue()
                            && !settings.getVersionString().endsWith("0")) {
                        AdLog.warn("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settings.initStatus = new InitStatusImpl(settings);
                        AdsUtil.mainHandler.post(new InitNotifier(settings, listener));
                    }
                } catch (RemoteException e) {
                    AdLog.error("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        // 设置 StrictMode VM 策略
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());

        adManager = new FullScreenAdManager();
        adManager.context = AppController.getInstance();
        FullScreenAdManager manager = adManager;
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) manager.context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        // When offline, no ad is requested, and the dismiss listener, if one is set, is called at
        // once so the flow continues without an ad.
        if (!isConnected) {
            // 无网络时直接回调
            if (AppController.getInstance().adManager.dismissListener != null) {
                AppController.getInstance().adManager.dismissListener.onDismissed(manager.context);
            }
        } else {
            // The interstitial is created once, with its unit id from a string resource and a
            // listener wrapping the manager; loadAd then requests an ad.
            if (manager.interstitialAd == null) {
                manager.interstitialAd = new InterstitialAd(manager.context);
                manager.interstitialAd.setAdUnitId(manager.context.getResources().getString(R.string.admobInterstitial));
                manager.interstitialAd.setAdListener(new AdLoadListener(manager));
            }
            manager.loadAd();
        }

        // Constructed for its constructor's side effects; the reference is not kept.
        new AppOpenManager();
        AppPreferences.getInstance(this).load();
        // 下载服务的 Intent
        downloadIntent = new Intent(getApplicationContext(), DownloadManager.class);
        // 按 CPU ABI 加载本机库
        try {
            // An unsupported device ABI is only printed, and startup continues without the
            // library.
            downloadNativeLibrary();
        } catch (FFmpegNotSupportedException e) {
            e.printStackTrace();
        }

        BillingManager billingManager = new BillingManager();
        billingManager.context = this;
        // This class implements the purchase listener, so billing events come back to the
        // application object.
        billingManager.listener = this;
        AppController.billingManager = billingManager;
        if (this == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        billingManager.billingClient = new StoreClientImpl(this, billingManager);
        billingManager.connect();
        BillingManager session = AppController.billingManager;
        StoreClient client = session.billingClient;
        // Subscriptions are queried here only if the client already reports ready right after
        // connect.
        if (client != null && client.isReady()) {
            session.querySubscriptions();
        }
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    /**
     * 根据 cpu abi 加载对应的本机库文件
     */
    public void downloadNativeLibrary() throws FFmpegNotSupportedException {
        if (FFmpeg.instance == null) {
            FFmpeg.instance = new FFmpeg(this);
        }
        FFmpeg downloader = FFmpeg.instance;
        // The handler overrides nothing, so a load success or failure gets no reaction from the
        // app.
        LoadBinaryResponseHandler callback = new LoadBinaryResponseHandler() {
        };
        // Build.CPU_ABI is the primary ABI, and 64-bit names fold into their 32-bit family:
        // arm64-v8a maps to ARMv7 and so loads the armeabi-v7a binary.
        String cpuAbi = Build.CPU_ABI;
        CpuArch arch;
        if (cpuAbi.equals("x86") || cpuAbi.equals("x86_64")) {
            arch = CpuArch.x86;
        } else if (cpuAbi.equals("armeabi-v7a") || cpuAbi.equals("arm64-v8a")) {
            arch = CpuArch.ARMv7;
        } else {
            arch = CpuArch.NONE;
        }
        String abi;
        // Branches on the enum position: 0 gives "x86", 1 gives "armeabi-v7a", 2 throws, and any
        // other position leaves abi null, which the empty check then rejects.
        int ordinal = arch.ordinal();
        if (ordinal == 0) {
            abi = "x86";
        } else if (ordinal == 1) {
            abi = "armeabi-v7a";
        } else if (ordinal == 2) {
            throw new FFmpegNotSupportedException("Device not supported");
        } else {
            abi = null;
        }
        if (TextUtils.isEmpty(abi)) {
            throw new FFmpegNotSupportedException("Device not supported");
        }
        // The load runs as an async task on the FFmpeg singleton's context, so this method returns
        // before loading finishes.
        downloader.ffmpegLoadLibraryAsyncTask = new FFmpegLoadLibraryAsyncTask(downloader.context, abi, callback);
        downloader.ffmpegLoadLibraryAsyncTask.execute();
    }


    public void openPlayStore(Activity activity) {
        final String appPackageName = activity.getPackageName();
        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // 在新任务中打开
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity,
                    "You don't have Google Play installed",
                    Toast.LENGTH_LONG).show();
        }
    }

}

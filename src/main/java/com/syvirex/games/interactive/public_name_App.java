/*
 * Application subclass that stores itself in a static field during onCreate. It sets up utility
 * and download libraries, then the attribution and messaging SDKs, and reports activity resume and
 * pause to Adjust. It also supplies the main-process check and the app exit that the base class
 * overrides require.
 */
package com.syvirex.games.interactive;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.syvirex.games.activity.ActivityStack;
import com.syvirex.games.adjust.AdjustManager;
import com.syvirex.games.appsflyer.AppsFlyerManager;
import com.syvirex.games.core.base.BaseApp;
import com.syvirex.games.firebase.FirebaseManager;
import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.FileDownloader;

public class public_name_App extends BaseApp {
    private static public_name_App mPublicnameApp;

    public static public_name_App getInstance() {
        // Null until onCreate has run, so a caller that runs earlier gets null.
        return mPublicnameApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPublicnameApp = this;
        Utils.init(this);
        FileDownloader.setup(this);
        // 初始化三方sdk
        AppsFlyerManager.INSTANCE.initSdk(this);
        FirebaseManager.INSTANCE.initSdk(this);
        AdjustManager.INSTANCE.initSdk(this, "pro");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AdjustManager.INSTANCE.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AdjustManager.INSTANCE.onPause();
    }

    @Override
    public boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = ((ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE));
        // Finds this process's entry by pid. The main process is the one whose name equals the
        // package name; any other named process of the app does not match.
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) return this.getApplicationInfo().packageName.equals(info.processName);
        }
        // Reached when no running entry has the current pid.
        return false;
    }

    /*app退出 */
    @Override
    public void exitApp() {
        ActivityStack.Companion.getInstance().exitApp();
    }
}

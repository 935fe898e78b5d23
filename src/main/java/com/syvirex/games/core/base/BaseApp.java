package com.syvirex.games.core.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.syvirex.games.activity.ActivityStack;

/**
 * Base Application: it is its own activity lifecycle callback, so subclasses see every activity's
 * resume and pause, and the open activities are kept in ActivityStack.
 */
public abstract class BaseApp extends Application implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onCreate() {
        super.onCreate();
        // This registration alone keeps ActivityStack filled. Without it, nothing is ever added or
        // removed.
        registerActivityLifecycleCallbacks(this);
    }

    public abstract boolean isMainProcess();

    public abstract void exitApp();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Every created activity is recorded here. It is dropped again on destroy, which is what
        // lets exitApp finish all open activities.
        ActivityStack.Companion.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.Companion.getInstance().removeActivity(activity);
    }
}

package com.syvirex.games;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.syvirex.games.interactive.public_name_AppActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** What a device does around the app: launch it, change the network, let the main thread run. */
public final class Device {

    /** Launches the launcher activity through the app's launch intent, as the home screen does. */
    @SuppressWarnings("unchecked")
    public static ActivityController<public_name_AppActivity> launch(Intent extra) throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // Uses the manifest's launcher entry, so the test follows whichever activity the manifest
        // names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extra != null) {
            // Only the extra's data is copied. Its action and other fields are dropped.
            launch.setData(extra.getData());
        }
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        // setup runs the activity through create, start and resume, so it is fully shown on
        // return.
        return Robolectric.buildActivity((Class<public_name_AppActivity>) launcher, launch).setup();
    }

    /** Sets the active network (a connected one named typeName, or none) and broadcasts the change. */
    public static void network(String typeName) {
        Context app = RuntimeEnvironment.getApplication();
        NetworkInfo info = null;
        if (typeName != null) {
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            // Writes the name straight into the field so getTypeName returns it.
            ReflectionHelpers.setField(info, "mTypeName", typeName);
        }
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the main looper so the receiver has handled the broadcast before this returns.
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread run until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of 10 ms is about ten seconds. On timeout it returns silently, and the
        // caller's assert then fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }
}

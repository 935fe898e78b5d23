/*
 * Stand-in for the Adjust SDK (attribution service): the project holds only a placeholder app
 * token, so the real SDK cannot run here. It keeps what it is handed and never touches the network.
 */
package com.adjust.sdk;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    public static AdjustConfig config;
    public static final List<AdjustEvent> trackedEvents = new ArrayList<>();
    public static final List<Uri> openedUrls = new ArrayList<>();
    public static boolean resumed;
    /** The Google ad id that Play services would give; none, as on a device without them. */
    public static String googleAdId;
    /** The device id that the Adjust server hands out after the first session; none, as no server is reached. */
    public static String adid;
    private static AdjustAttribution attribution;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        attribution = new AdjustAttribution();
        if (config.attributionChangedListener != null) {
            // This stub calls the listener at once with an empty attribution. The real SDK calls
            // it only after the server sends one.
            config.attributionChangedListener.onAttributionChanged(attribution);
        }
    }

    public static void appWillOpenUrl(Uri url, Context context) {
        openedUrls.add(url);
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    public static String getAdid() {
        return adid;
    }

    public static void getGoogleAdId(Context context, OnDeviceIdsRead onDeviceIdRead) {
        onDeviceIdRead.onGoogleAdIdRead(googleAdId);
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
    }
}

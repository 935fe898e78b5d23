/*
 * Stand-in for the AppsFlyer SDK (attribution service): the project holds only a placeholder dev
 * key, so the real SDK cannot run here. It keeps what it is handed and never touches the network;
 * what only the service would start (conversion data, a deep link, an error) a test starts through it.
 */
package com.appsflyer;

import android.content.Context;

import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.deeplink.DeepLinkListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public String devKey;
    public AppsFlyerConversionListener conversionListener;
    public DeepLinkListener deepLinkListener;
    public boolean started;
    public String appInviteOneLink;
    public String customerUserId;
    public String androidId;
    /** Names of the events logged, in order. */
    public final List<String> loggedEvents = new ArrayList<>();
    /** When set, the next logEvent with a listener answers this error code instead of success. */
    public Integer nextErrorCode;
    private String appsFlyerUID;
    private String attributionId;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        conversionListener = listener;
        return this;
    }

    public void start(Context context) {
        started = true;
    }

    public void setAppInviteOneLink(String oneLinkId) {
        appInviteOneLink = oneLinkId;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void setAndroidIdData(String id) {
        androidId = id;
    }

    public synchronized String getAppsFlyerUID(Context context) {
        if (appsFlyerUID == null) {
            appsFlyerUID = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getLeastSignificantBits());
        }
        return appsFlyerUID;
    }

    public synchronized String getAttributionId(Context context) {
        if (attributionId == null) {
            attributionId = UUID.randomUUID().toString();
        }
        return attributionId;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        loggedEvents.add(eventName);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
        loggedEvents.add(eventName);
        // The stub answers at once on the caller's thread. The real SDK answers after its network
        // request ends.
        Integer code = nextErrorCode;
        nextErrorCode = null;
        if (code != null) {
            listener.onError(code, "error " + code);
        } else {
            listener.onSuccess();
        }
    }
}

/*
 * Stand-in for the AppsFlyer SDK (attribution service): the project holds only a placeholder dev
 * key, so the real SDK cannot run here. It keeps what it is handed and never touches the network;
 * what only the service would start (conversion data, a deep link, an error) a test starts through it.
 */
package com.appsflyer.share;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareInviteHelper {
    /** Channels of the invites logged, in order. */
    public static final List<String> loggedInvites = new ArrayList<>();

    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator();
    }

    public static void logInvite(Context context, String channel, Map<String, Object> parameters) {
        loggedInvites.add(channel);
    }
}

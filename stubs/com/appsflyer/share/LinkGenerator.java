/*
 * Stand-in for the AppsFlyer SDK (attribution service): the project holds only a placeholder dev
 * key, so the real SDK cannot run here. It keeps what it is handed and never touches the network;
 * what only the service would start (conversion data, a deep link, an error) a test starts through it.
 */
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.CreateOneLinkHttpTask;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds the invite link from the brand domain, the OneLink id, the channel and the parameters. */
public class LinkGenerator {
    private String channel;
    private String brandDomain;
    private final Map<String, String> parameters = new LinkedHashMap<>();

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getBrandDomain() {
        return brandDomain;
    }

    public void setBrandDomain(String brandDomain) {
        this.brandDomain = brandDomain;
    }

    public void addParameter(String key, String value) {
        parameters.put(key, value);
    }

    public void generateLink(Context context, CreateOneLinkHttpTask.ResponseListener listener) {
        String oneLinkId = AppsFlyerLib.getInstance().appInviteOneLink;
        if (oneLinkId == null || oneLinkId.isEmpty() || brandDomain == null || brandDomain.isEmpty()) {
            listener.onResponseError("OneLink id and brand domain are needed");
            return;
        }
        // The long link is built here. The real SDK asks the service to make the link.
        Uri.Builder builder = new Uri.Builder().scheme("https").authority(brandDomain).appendPath(oneLinkId)
                .appendQueryParameter("pid", "af_app_invites").appendQueryParameter("af_channel", channel);
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        listener.onResponse(builder.build().toString());
    }
}

/*
 * Stand-in for the AppsFlyer SDK (attribution service): the project holds only a placeholder dev
 * key, so the real SDK cannot run here. It keeps what it is handed and never touches the network;
 * what only the service would start (conversion data, a deep link, an error) a test starts through it.
 */
package com.appsflyer;

public class CreateOneLinkHttpTask {

    public interface ResponseListener {
        void onResponse(String link);

        void onResponseError(String error);
    }
}

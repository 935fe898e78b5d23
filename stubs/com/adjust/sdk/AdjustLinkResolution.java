/*
 * Stand-in for the Adjust SDK (attribution service): the project holds only a placeholder app
 * token, so the real SDK cannot run here. It keeps what it is handed and never touches the network.
 */
package com.adjust.sdk;

import android.net.Uri;

public class AdjustLinkResolution {

    public interface AdjustLinkResolutionCallback {
        void resolvedLinkCallback(Uri resolvedLink);
    }

    /** Nothing is followed over the network: the link is handed back as it is. */
    public static void resolveLink(String url, String[] resolveUrlSuffixArray, AdjustLinkResolutionCallback callback) {
        callback.resolvedLinkCallback(Uri.parse(url));
    }
}

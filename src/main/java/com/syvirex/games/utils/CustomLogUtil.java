/*
 * Passes a tag and message straight to Android's debug log.
 */
package com.syvirex.games.utils;

import android.util.Log;

public class CustomLogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

/*
 * Wraps the NotificationChannel constructor, available from Android API 26, in a static method
 * returning a channel built from id, name and importance.
 */
package com.syvirex.games.utils;

import android.app.NotificationChannel;

public final /* synthetic */ class ScreenUtil$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ NotificationChannel m(String str, CharSequence charSequence, int i) {
        // Arguments pass through unchanged; the int is a NotificationManager importance level.
        return new NotificationChannel(str, charSequence, i);
    }
}

/*
 * Wraps one private shared-preferences file in static methods. initPreferences must run before
 * getString or put. put stores each value as its String.valueOf text, and getString reads missing
 * keys as empty.
 */
package com.syvirex.games.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
    private static SharedPreferences preferences;

    public static void initPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static void put(String key, Object value) {
        preferences.edit().putString(key, String.valueOf(value)).apply();
    }
}

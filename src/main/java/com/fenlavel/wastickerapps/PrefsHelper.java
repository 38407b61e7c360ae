/*
 * Wraps one private SharedPreferences file in static getters and setters. init must run before any
 * other call, because every method uses the static field it sets.
 */
package com.fenlavel.wastickerapps;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's preferences; StickerApplication sets it up.
 */
public class PrefsHelper {
    private static SharedPreferences prefs;

    static void init(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but the getters see the new value at once.
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * A missing key reads as false, and getString reads a missing key as an empty string.
     */
    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public static String getString(String key) {
        return prefs.getString(key, "");
    }
}

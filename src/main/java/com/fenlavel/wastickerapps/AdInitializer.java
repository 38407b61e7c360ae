package com.fenlavel.wastickerapps;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the ad SDK once, with the app id stored from the ad config.
 */
public class AdInitializer {
    private static boolean initialized;

    public static void initialize(Context context) {
        // The app id is read only on the first call; an id stored later is ignored until the
        // process restarts.
        if (!initialized) {
            MobileAds.initialize(context, PrefsHelper.getString("admob_app_id"));
            initialized = true;
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}

package com.fenlavel.wastickerapps;

import android.app.Application;

import io.realm.Realm;

/**
 * Sets up the preferences and Realm before any screen opens.
 */
public class StickerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Both must be set up here, before any activity reads preferences or opens Realm.
        PrefsHelper.init(this);
        Realm.init(this);
    }
}

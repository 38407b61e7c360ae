package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's interstitial: a load makes it ready on the main looper, and showing a
 * ready one closes it through the listener. No ad is fetched from anywhere.
 */
public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> loaded = true);
    }

    /** Whether an ad is ready to show. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the ready ad, which is then closed. */
    public void show() {
        loaded = false;
        // Closes even if not loaded; the SDK shows nothing then.
        handler.post(() -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
    }
}

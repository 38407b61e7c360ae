package com.fenlavel.wastickerapps;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Prepares the interstitial and loads the banner for StickerPackListActivity.showAds().
 */
public class AdBannerHelper {
    /** Requests an interstitial when none is ready. */
    public static void prepare(InterstitialAd interstitialAd) {
        // Each call builds a fresh default request with nothing added to it.
        if (!interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Loads the caller's request into the banner unchanged.
     */
    public static void load(AdView adView, AdRequest adRequest) {
        adView.loadAd(adRequest);
    }
}

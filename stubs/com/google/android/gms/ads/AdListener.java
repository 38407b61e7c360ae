package com.google.android.gms.ads;

/** Stand-in for the ad SDK's interstitial listener. */
public abstract class AdListener {
    /** The ad was closed. */
    public void a() {
    }
}

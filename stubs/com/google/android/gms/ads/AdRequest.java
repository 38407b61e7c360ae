package com.google.android.gms.ads;

/** Stand-in for the ad SDK, which is not served: an ad request, carrying nothing. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

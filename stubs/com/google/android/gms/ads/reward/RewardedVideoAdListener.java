package com.google.android.gms.ads.reward;

/** Stand-in for the ad SDK's rewarded ad listener, with the methods the app overrides. */
public interface RewardedVideoAdListener {
    /** The ad was loaded. */
    void p();

    void n();

    void q();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void r();

    void s();

    void onRewarded(RewardItem rewardItem);

    /** The ad was closed. */
    void o();
}

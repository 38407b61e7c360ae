/*
 * Holds the ad settings as one Realm object with id as its primary key. It covers the switches for
 * the ad SDK, custom ads and recommendations; the app id and the banner, interstitial and rewarded
 * unit ids; and the list of recommended apps. Gson matches JSON keys to these field names, so
 * renaming a field changes which key it reads. Because id is the key, insertOrUpdate with the same
 * id replaces the stored row.
 */
package com.fenlavel.wastickerapps.data;

import io.realm.annotations.PrimaryKey;
import io.realm.RealmList;
import io.realm.RealmModel;

/**
 * The ad config, filled by Gson from the config JSON by field name and stored in Realm.
 */
public class AdsConfig implements RealmModel {
    @PrimaryKey
    private String id;
    private boolean admobEnabled;
    private boolean customAdsEnabled;
    private String admobAppId;
    private String bannerId;
    private String interstitialId;
    private String rewardedId;
    /**
     * There is no setter, so a config built with new reads false here unless Gson fills it.
     */
    private boolean recommendationEnabled;
    /**
     * Null on a freshly built object until Gson or Realm fills it.
     */
    private RealmList<AdItem> ads;

    public void setId(String id) {
        this.id = id;
    }

    public boolean isAdmobEnabled() {
        return admobEnabled;
    }

    public void setAdmobEnabled(boolean admobEnabled) {
        this.admobEnabled = admobEnabled;
    }

    public boolean isCustomAdsEnabled() {
        return customAdsEnabled;
    }

    public void setCustomAdsEnabled(boolean customAdsEnabled) {
        this.customAdsEnabled = customAdsEnabled;
    }

    public String getAdmobAppId() {
        return admobAppId;
    }

    public void setAdmobAppId(String admobAppId) {
        this.admobAppId = admobAppId;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public void setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
    }

    public String getRewardedId() {
        return rewardedId;
    }

    public void setRewardedId(String rewardedId) {
        this.rewardedId = rewardedId;
    }

    public boolean isRecommendationEnabled() {
        return recommendationEnabled;
    }

    public RealmList<AdItem> getAds() {
        return ads;
    }
}

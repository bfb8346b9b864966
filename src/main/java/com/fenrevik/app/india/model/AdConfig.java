/*
 * Gson model for one ad-settings record from the list that getAdsData returns. Each field is
 * filled from the JSON key named in its SerializedName, and the class exposes only getters.
 */
package com.fenrevik.app.india.model;

import com.google.gson.annotations.SerializedName;

public class AdConfig {
    @SerializedName("admob_app")
    String appId;

    /**
     * Read as an int flag. Gson leaves it at 0 when the key is absent from the JSON.
     */
    @SerializedName("ad_enabled")
    int adEnabled;

    /**
     * Also 0 when the key is missing.
     */
    @SerializedName("native_after_item")
    int nativeAfterItem;

    @SerializedName("admob_banner")
    String bannerAdId;

    @SerializedName("admob_native")
    String nativeAdId;

    @SerializedName("admob_reward")
    String rewardAdId;

    @SerializedName("admob_inter")
    String interstitialAdId;

    public String getAdmobAppId() {
        return appId;
    }

    public String getBannerAdId() {
        return bannerAdId;
    }

    public String getInterstitialAdId() {
        return interstitialAdId;
    }

    public String getNativeAdId() {
        return nativeAdId;
    }

    public String getRewardAdId() {
        return rewardAdId;
    }

    public int getAdEnabled() {
        return adEnabled;
    }

    public int getNativeAfterItem() {
        return nativeAfterItem;
    }
}

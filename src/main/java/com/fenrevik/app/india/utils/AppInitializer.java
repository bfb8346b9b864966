package com.fenrevik.app.india.utils;

import android.app.Activity;

import com.fenrevik.app.india.model.AdConfig;
import com.fenrevik.app.india.retrofit.AdsApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the ad settings and keeps them in PrefManager, where the ad code and the grids read
 * them.
 */
public class AppInitializer {

    /**
     * The grids put a native ad slot after this many items until the settings arrive.
     */
    static final int DEFAULT_NATIVE_AD_CLICK = 6;

    /**
     * Returns at once. The request runs in the background and updates the preferences whenever it
     * answers.
     */
    public static void initialize(Activity activity) {
        PrefManager prefs = new PrefManager(activity);
        // The grids divide by this value, so it must never be 0.
        if (prefs.getInt("native_ad_click") == 0) {
            prefs.putInt("native_ad_click", DEFAULT_NATIVE_AD_CLICK);
        }
        AdsApiClient.getApiServices().getAdsData("com.fenrevik.app").enqueue(new Callback<List<AdConfig>>() {
            @Override
            public void onResponse(Call<List<AdConfig>> call, Response<List<AdConfig>> response) {
                if (!response.isSuccessful() || response.body() == null || response.body().isEmpty()) {
                    return;
                }
                // Only the first config row is used.
                AdConfig config = response.body().get(0);
                prefs.putInt("ad_enabled", config.getAdEnabled());
                prefs.putString("admob_banner", config.getBannerAdId());
                prefs.putString("admob_native", config.getNativeAdId());
                prefs.putString("admob_inter", config.getInterstitialAdId());
                // A missing or non-positive interval keeps the stored one, so the grids' divisor
                // stays above 0.
                if (config.getNativeAfterItem() > 0) {
                    prefs.putInt("native_ad_click", config.getNativeAfterItem());
                }
            }

            @Override
            public void onFailure(Call<List<AdConfig>> call, Throwable t) {
            }
        });
    }
}

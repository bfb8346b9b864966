package com.fenrevik.app.india.AdsUtils;

import android.app.Activity;
import android.widget.FrameLayout;

import com.fenrevik.app.R;
import com.fenrevik.app.india.utils.AppUtils;
import com.fenrevik.app.india.utils.PrefManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Loads a banner into the activity's banner container, or an ad into a native slot. A container
 * gets the ad only once it has loaded, so it stays empty when none is filled.
 */
public class AdViewManager {
    private final Activity activity;

    public AdViewManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * The activity's layout must have a FrameLayout with the id banner_container.
     */
    public void loadBannerAd() {
        loadInto(activity.findViewById(R.id.banner_container), AdSize.BANNER, "admob_banner");
    }

    public void loadNativeAd(FrameLayout container) {
        loadInto(container, AdSize.MEDIUM_RECTANGLE, "admob_native");
    }

    /**
     * Each call makes a new AdView. The container is cleared only when that view has loaded, so a
     * failed load leaves what the container already held.
     */
    private void loadInto(FrameLayout container, AdSize size, String unitKey) {
        if (!AppUtils.shouldShowAd(activity)) {
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(size);
        adView.setAdUnitId(new PrefManager(activity).getString(unitKey));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.removeAllViews();
                container.addView(adView);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}

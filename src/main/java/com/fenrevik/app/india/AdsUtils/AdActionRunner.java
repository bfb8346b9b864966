package com.fenrevik.app.india.AdsUtils;

import android.app.Activity;

import com.fenrevik.app.india.utils.AppUtils;
import com.fenrevik.app.india.utils.PrefManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Runs a gated action behind an interstitial: a loaded interstitial is shown first when ads are
 * on, and the action runs once it is closed; otherwise the action runs at once.
 */
public class AdActionRunner {

    /**
     * Called exactly once per runAction: at once when no interstitial is ready, otherwise when the
     * shown one is closed or fails to show.
     */
    public interface AdAction {
        void onComplete();
    }

    private final Activity activity;
    private InterstitialAd interstitialAd;

    public AdActionRunner(Activity activity) {
        this.activity = activity;
        loadAd();
    }

    /**
     * Requests an interstitial for the next gated action, when ads are on.
     */
    public void loadAd() {
        // With ads off nothing is requested, so interstitialAd stays null and every gated action
        // runs at once.
        if (!AppUtils.shouldShowAd(activity)) {
            return;
        }
        InterstitialAd.load(activity, new PrefManager(activity).getString("admob_inter"),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        interstitialAd = null;
                    }
                });
    }

    /**
     * While a load is still pending, interstitialAd is null and the action runs without an ad.
     */
    public void runAction(AdAction action) {
        if (interstitialAd == null) {
            action.onComplete();
            return;
        }
        // Set before show, so the close or the failure to show reaches this action.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                action.onComplete();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                action.onComplete();
            }
        });
        interstitialAd.show(activity);
        // An interstitial is shown once; the next gated action needs a new one.
        interstitialAd = null;
        // The next one is requested right away, so it can be ready for the following gated action.
        loadAd();
    }
}

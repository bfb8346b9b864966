/*
 * Loads an app-open full-screen ad and shows it when the app as a whole comes to the foreground.
 * The constructor registers for activity callbacks, which track the activity most recently started
 * or resumed. It also registers for process lifecycle events, whose ON_START calls
 * showAdIfAvailable. A loaded ad is kept until it is shown or until it is four hours old. Showing
 * sets a static flag that blocks a second show. Closing the ad, or failing to show it, clears the
 * ad and the flag and starts the next load. With no usable ad, showAdIfAvailable loads one
 * instead, so the first foregrounding only loads unless loadAd was called earlier.
 */
package com.fenrevik.app.india.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.fenrevik.app.india.MyApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private final MyApplication application;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;
    /**
     * Static, so it is shared across instances. It is true from show() until the ad is dismissed
     * or fails to show.
     */
    private static boolean adShowing = false;
    /**
     * Epoch milliseconds when the current ad finished loading; 0 before any load.
     */
    private long loadTime = 0;

    public AppOpenManager(MyApplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Compares the time since loadTime with numHours in milliseconds. For 4 the limit is
     * 14,400,000 ms, so an ad loaded five hours ago fails the check.
     */
    private boolean wasLoadedWithinHours(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerhour = 3600000;
        return (dateDifference < (numMilliSecondsPerhour * numHours));
    }

    public void loadAd() {
        // Returns only while a fresh ad is held. An ad older than four hours falls through and is
        // replaced by a new load.
        if (isAdAvailable()) return;

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load leaves appOpenAd as it was; the next showAdIfAvailable call tries
                // again.
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(ad);
                // The ad and its load time are set together, so isAdAvailable measures age from
                // this moment.
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
            }
        };
        AdRequest request = createAdRequest();
        AppOpenAd.load(this.application, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request, 0x01, loadCallback);
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadedWithinHours(4);
    }

    public void showAdIfAvailable() {
        if (!adShowing && isAdAvailable()) {
            // A shown ad is used up: once it closes, or fails to show, it is dropped and the next
            // one is loaded.
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    appOpenAd = null;
                    adShowing = false;
                    loadAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError error) {
                    onAdDismissedFullScreenContent();
                }
            });
            adShowing = true;
            // Shows on the last activity that was started or resumed.
            appOpenAd.show(currentActivity);
        } else loadAd();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference whichever activity is destroyed. A later start or resume must set
        // it again before an ad is shown.
        currentActivity = null;
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the app's first activity starts after the app was
     * in the background, not on every activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }
}

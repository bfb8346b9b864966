package com.fenrevik.app.india.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.j_2;
import androidx.lifecycle.m;
import androidx.lifecycle.u;
import androidx.lifecycle.v;

import com.fenrevik.app.india.MyApplication;
import com.google.android.gms.ads.a0.a;

import java.util.Date;

/**
 * Holds one loaded ad for up to four hours; onStart() either uses it or requests a new one.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, m {
    private final MyApplication application;
    private a appOpenAd = null;
    private a.a_2 loadCallback;
    private Activity currentActivity;
    private static boolean adShowing = false;
    private long loadTime = 0;

    public AppOpenManager(MyApplication application) {
        this.application = application;
        // Registered so currentActivity tracks the started or resumed activity.
        this.application.registerActivityLifecycleCallbacks(this);
        v.j().b().a(this);
    }

    private com.google.android.gms.ads.f_2 createAdRequest() {
        return new com.google.android.gms.ads.f_2.a().c();
    }

    private boolean wasLoadedWithinHours(long numHours) {
        // Elapsed ms since loadTime; with 4 hours the limit is 14,400,000 ms.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerhour = 3600000;
        return (dateDifference < (numMilliSecondsPerhour * numHours));
    }

    public void loadAd() {
        // Skips loading while a fresh ad is held, so that ad is not replaced.
        if (isAdAvailable()) return;

        loadCallback = new a.a_2() {
            @Override
            public void a(com.google.android.gms.ads.m loadAdError) {
                super.a(loadAdError);
            }

            @Override
            public void b(a ad) {
                super.b(ad);
                // Stores the ad and stamps its time, starting the four-hour window.
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
            }
        };
        com.google.android.gms.ads.f_2 request = createAdRequest();
        a.b(this.application, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request, 0x01, loadCallback);
    }

    public boolean isAdAvailable() {
        // Null until the first successful load.
        return appOpenAd != null && wasLoadedWithinHours(4);
    }

    public void showAdIfAvailable() {
        if (!adShowing && isAdAvailable()) {
            appOpenAd.d(currentActivity);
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
        // Cleared on any destroy, so currentActivity may be null until the next start or resume.
        currentActivity = null;
    }

    @u(j_2.b.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }
}

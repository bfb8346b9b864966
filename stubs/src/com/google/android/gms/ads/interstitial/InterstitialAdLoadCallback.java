// Stand-in for the ad SDK's InterstitialAdLoadCallback: load callback for interstitial ads.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}

// Stand-in for the ad SDK's LoadAdError: the error reported when an ad fails to load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}

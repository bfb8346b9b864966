// Stand-in for the ad SDK's AdError: an ad failure.
package com.google.android.gms.ads;

public class AdError {
}

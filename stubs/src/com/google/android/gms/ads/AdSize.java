// Stand-in for the ad SDK's AdSize: the sizes of ad that the app asks for.
package com.google.android.gms.ads;

/**
 * No width or height, unlike the SDK, where BANNER is 320x50.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}

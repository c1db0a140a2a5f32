package com.startapp.sdk.adsbase;

import android.content.Context;

/**
 * Stand-in for the StartApp SDK's entry point (no registry serves the SDK): it records the settings and
 * contacts no ad network.
 */
public final class StartAppSDK {
    static String appId;
    static boolean returnAds;

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
        StartAppSDK.returnAds = returnAdsEnabled;
    }

    public static void enableReturnAds(boolean enabled) {
        StartAppSDK.returnAds = enabled;
    }
}

/*
 * Stand-in for the mobile ads SDK, which is a service this build cannot reach: no ad network here.
 * The SDK's start: there is nothing to start, so it does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context) {
    }

    public static void initialize(Context context, String appId) {
    }

    /**
     * Never calls the listener, unlike the real SDK, which reports completion.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}

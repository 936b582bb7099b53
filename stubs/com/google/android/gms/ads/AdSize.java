/*
 * Stand-in for the mobile ads SDK, which is a service this build cannot reach: no ad network here.
 * A banner's size; the adaptive size for a width.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    /**
     * Ignores context and width and returns a size with no dimensions, where the real SDK works
     * out a banner height for the width.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}

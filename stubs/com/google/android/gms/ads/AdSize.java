/*
 * Stand-in for the mobile ads SDK, which is a service this build cannot reach: no ad network here.
 * A banner's size; a(context, width) is the adaptive size for that width.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public static AdSize a(Context context, int width) {
        return new AdSize();
    }
}

/*
 * Stand-in for the mobile ads SDK, which is a service this build cannot reach: no ad network here.
 * A banner: a plain view that loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Requests nothing and calls no listener, unlike the real banner.
     */
    public void loadAd(AdRequest request) {
    }
}

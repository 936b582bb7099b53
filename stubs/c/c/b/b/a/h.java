/*
 * Stand-in for the mobile ads SDK, which is a service this build cannot reach: no ad network here.
 * The shrunk name of AdView; a(request) loads.
 */
package c.c.b.b.a;

import android.content.Context;

import com.google.android.gms.ads.AdView;

public class h extends AdView {

    public h(Context context) {
        super(context);
    }

    public void a(e_2 request) {
        loadAd(request);
    }
}

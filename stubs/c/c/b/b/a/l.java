/*
 * Stand-in for the mobile ads SDK, which is a service this build cannot reach: no ad network here.
 * An interstitial: a load never finds an ad, so it reports a failed load to the listener later,
 * on the main thread, and the app goes on without an ad.
 */
package c.c.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class l {

    public c_2 listener;

    public l(Context context) {
    }

    /** Sets the ad unit id. */
    public void d(String adUnitId) {
    }

    /** Loads an ad. */
    public void b(e_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.s(new m());
                }
            }
        });
    }

    /** Sets the listener. */
    public void c(c_2 listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad. */
    public void f() {
    }
}

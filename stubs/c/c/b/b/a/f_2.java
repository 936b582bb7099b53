/*
 * Stand-in for the mobile ads SDK, which is a service this build cannot reach: no ad network here.
 * The shrunk name of AdSize.
 */
package c.c.b.b.a;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

public class f_2 extends AdSize {

    public static f_2 a(Context context, int width) {
        return new f_2();
    }
}

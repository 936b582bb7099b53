/*
 * Stand-in for the mobile ads SDK, which is a service this build cannot reach: no ad network here.
 * The shrunk name of AdRequest, with its builder.
 */
package c.c.b.b.a;

import com.google.android.gms.ads.AdRequest;

public class e_2 extends AdRequest {

    public static class a_2 {
        public e_2 a() {
            return new e_2();
        }
    }
}

/*
 * Stand-in for the mobile ads SDK, which is a service this build cannot reach: no ad network here.
 * Starts the ads SDK stand-in through co2.
 */
package c.c.b.b.a;

import android.content.Context;

import c.c.b.b.i.a.co2;

public class o {

    public static void q(Context context) {
        co2.f().c(context, null, null);
    }
}

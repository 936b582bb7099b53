/*
 * Stand-in for the mobile ads SDK, which is a service this build cannot reach: no ad network here.
 * The SDK's start: there is nothing to start, so it does nothing.
 */
package c.c.b.b.i.a;

import android.content.Context;

public class co2 {

    private static final co2 instance = new co2();

    public static co2 f() {
        return instance;
    }

    public void c(Context context, String appId, c.c.b.b.a.y.c_2 listener) {
    }
}

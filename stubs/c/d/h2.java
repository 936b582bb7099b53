/*
 * Stand-in for the OneSignal push notification SDK, a service this build cannot reach: J(context)
 * gives the start settings, a(s) sets how a notification shows, c(true) unsubscribes when
 * notifications are off, b() starts it; there is nothing to start.
 */
package c.d;

import android.content.Context;

public class h2 {

    public static g J(Context context) {
        return new g();
    }

    public enum s {
        Notification
    }

    public static class g {

        public void a(s displayOption) {
        }

        public void c(boolean unsubscribeWhenNotificationsAreDisabled) {
        }

        public void b() {
        }
    }
}

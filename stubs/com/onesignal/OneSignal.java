/*
 * Stand-in for the OneSignal push notification SDK, a service this build cannot reach: startInit
 * gives the start settings and init() starts it; there is nothing to start.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static class Builder {

        public void inFocusDisplaying(OSInFocusDisplayOption displayOption) {
        }

        public void unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
        }

        /**
         * Registers nothing for push, unlike the real SDK.
         */
        public void init() {
        }
    }
}

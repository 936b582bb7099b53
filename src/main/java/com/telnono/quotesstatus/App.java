/*
 * Initializes the mobile ads SDK and then the push notification SDK once per process start.
 * Foreground notifications show as regular system notifications, and the device is unsubscribed
 * while notifications are disabled.
 */
package com.telnono.quotesstatus;

import android.app.Application;

import c.c.d.n.d_2;

import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        MobileAds.initialize(this);
        d_2.a();

        OneSignal.Builder config =  OneSignal.startInit(this);
        config.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        config.unsubscribeWhenNotificationsAreDisabled(true);
        config.init();
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}

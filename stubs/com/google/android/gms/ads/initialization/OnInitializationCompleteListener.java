/*
 * Stand-in for the mobile ads SDK, which is a service this build cannot reach: no ad network here.
 * The listener told when the SDK has started.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}

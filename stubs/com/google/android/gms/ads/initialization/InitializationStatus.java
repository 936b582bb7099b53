/*
 * Stand-in for the mobile ads SDK, which is a service this build cannot reach: no ad network here.
 * The SDK's start status.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}

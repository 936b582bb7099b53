/*
 * Stand-in for the mobile ads SDK, which is a service this build cannot reach: no ad network here.
 * The error an ad load fails with.
 */
package com.google.android.gms.ads;

public class LoadAdError {
}

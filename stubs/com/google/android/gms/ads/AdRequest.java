/*
 * Stand-in for the mobile ads SDK, which is a service this build cannot reach: no ad network here.
 * An ad request, with its builder.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

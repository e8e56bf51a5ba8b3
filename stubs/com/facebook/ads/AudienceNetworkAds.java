// Stand-in for Facebook Audience Network's start (its SDK only talks to Facebook's service, which
// can't be reached here). Loads fill, unless a test sets loadError.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Set by tests only: every load then answers this error.
     */
    public static AdError loadError;

    public static void initialize(Context context) {
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}

// Stand-in for Facebook Audience Network's ad (its SDK only talks to Facebook's service, which
// can't be reached here): a load answers on the main looper with a fill, or with
// AudienceNetworkAds.loadError when a test set it. A shown ad is spent until loaded again.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class Ad {
    boolean loaded;

    abstract AdListener listener();

    void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (AudienceNetworkAds.loadError == null) {
                    loaded = true;
                    listener().onAdLoaded(Ad.this);
                } else {
                    listener().onError(Ad.this, AudienceNetworkAds.loadError);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return false;
    }
}

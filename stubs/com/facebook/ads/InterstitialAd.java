// Stand-in for Facebook Audience Network's interstitial: show displays and dismisses it at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends Ad {
    private InterstitialAdListener listener;

    /**
     * Placement id ignored here, so every unit fills alike; the real SDK requests that placement.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    @Override
    AdListener listener() {
        return listener;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    public void show() {
        if (loaded) {
            loaded = false;
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
            listener.onInterstitialDismissed(this);
        }
    }
}

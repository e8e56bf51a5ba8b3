/*
 * Callback that a listener implements to be told an interstitial ad has closed.
 */
package com.fenvania.aly.ad.interfaces;

public interface InterstitialAdListener {
    public void onInterstitialAdClosed();
}

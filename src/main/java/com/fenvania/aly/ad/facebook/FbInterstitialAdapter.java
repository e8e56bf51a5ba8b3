/*
 * Adapts a Facebook interstitial ad to the AdAdapter base and forwards each SDK event to the
 * InterstitialProxy with its source, unit id and index. The constructor builds the ad and attaches
 * the listener. load and show post their SDK calls to the activity's UI thread. Loading is gated
 * by base-class state: loadErrorTimes, which stops loads after three consecutive failures, plus
 * isAdLoading and lastLoadTime. isReady both answers and recovers: it resets the error count and
 * reloads when the loaded ad is invalidated, or when no ad is loaded and no load has started
 * within the last minute.
 */
package com.fenvania.aly.ad.facebook;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fenvania.aly.ad.AdConfig;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.ad.InterstitialProxy;
import com.fenvania.aly.ad.base.AdAdapter;
import com.fenvania.aly.utils.LogUtil;

public class FbInterstitialAdapter extends AdAdapter {
    private static final String TAG = "FbInterstitialAdapter";

    private InterstitialAd ad;

    public FbInterstitialAdapter(Activity activity, InterstitialProxy interstitialProxy, String unitId, int index) {
        super(activity, interstitialProxy, unitId, index);


        // The ad must exist before setAdListener, which dereferences it. adSource is read by the
        // listener only when an event fires.
        ad = new InterstitialAd(activity, unitId);
        setAdListener();
        adSource = AdConfig.AdSource.FACEBOOK;
    }

    @Override
    protected void setAdListener() {
        ad.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

                adProxy.onAdDisplayed(adSource, unitId, index);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                adProxy.onAdClosed(adSource, unitId, index);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Each failure counts toward the three-failure limit in load. Clearing isAdLoading
                // lets a later load start.
                loadErrorTimes++;
                isAdLoading = false;
                LogUtil.e(TAG, " onError " + adError.getErrorMessage());

                // 1001: 无填充
                boolean noFill = false;
                // Only error code 1001 is flagged as noFill. The proxy receives the raw code in
                // either case.
                if (adError.getErrorCode() == 1001) {
                    noFill = true;
                }
                adProxy.onAdError(adSource, unitId, adError.getErrorCode(), index, noFill);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtil.e(TAG, "onAdLoaded ");
                // A successful load clears the failure count, so later loads are not blocked by
                // earlier errors.
                loadErrorTimes = 0;
                isAdLoading = false;
                adProxy.onAdLoaded(adSource, unitId, index);
            }

            @Override
            public void onAdClicked(Ad ad) {
                adProxy.onAdClick(adSource, unitId, index);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    @Override
    public void load() {
        Log.e(TAG, "loadErrorTimes:" + loadErrorTimes);
        // After three consecutive failures, load does nothing until isReady resets the count.
        if (loadErrorTimes >= 3) {
            return;
        }
        if (isAdLoading) { // 很大几率，上次加载还没完成
            return;
        }
        LogUtil.e(TAG, "load ");
        // The loading flag, the timestamp, the request and the onSendLoadRequest report all happen
        // together on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isAdLoading = true;
                lastLoadTime = System.currentTimeMillis();
                ad.loadAd();
                adProxy.onSendLoadRequest(adSource, unitId, index);
            }
        });
    }

    @Override
    public boolean isReady() {
        boolean isReady = false;
        if (ad.isAdLoaded()) {
            // An invalidated ad is never reported ready; it forces a fresh load with the failure
            // count cleared.
            if (ad.isAdInvalidated()) { // 失效
                loadErrorTimes = 0;
                load();
            } else {
                isReady = true;
            }
        } else {
            // For example, with the last load at t=0 and no load pending, a call at t=30 s does
            // nothing, while a call at t=61 s resets the count and reloads. The comparison is
            // strictly greater than 60000 ms.
            if (!isAdLoading
                    && System.currentTimeMillis() - lastLoadTime > 60 * 1000) { // 没在加载
                loadErrorTimes = 0;
                load();
            }
        }
        return isReady;
    }

    @Override
    public void show() {
        LogUtil.e(TAG, "show " + unitId + "; index " + index);
        // The flag is set on the calling thread before the show is posted, so it is already true
        // when the ad appears.
        AdMgr.causeAdLeavingApplication = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.show();
            }
        });

    }
}

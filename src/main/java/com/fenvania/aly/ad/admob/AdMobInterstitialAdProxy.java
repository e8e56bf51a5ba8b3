package com.fenvania.aly.ad.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.fenvania.aly.ad.AdConfig;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.ad.base.AdAdapter;
import com.fenvania.aly.ad.base.AdProxy;
import com.fenvania.aly.utils.LogUtil;

/**
 * Wraps one AdMob interstitial unit. It reports load, error, display, close and click to the
 * owning AdProxy, tagged with its index.
 */
public class AdMobInterstitialAdProxy extends AdAdapter {
    private static final String TAG = "AdMobInterstitialAdapter";
    private InterstitialAd ad;

    private boolean loaded;

    public AdMobInterstitialAdProxy(Activity activity, AdProxy adProxy, String adUnitId, int index){
        super(activity, adProxy, adUnitId, index);

        ad = new InterstitialAd(activity);
        ad.setAdUnitId(adUnitId);
        setAdListener();
        this.adSource = AdConfig.AdSource.ADMOB;
    }

    @Override
    protected void setAdListener(){
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LogUtil.e(TAG, "onAdLoaded" + index);


                // A success clears the failure count, so load() is allowed again.
                loadErrorTimes = 0;
                isAdLoading = false;
                loaded = true;

                adProxy.onAdLoaded(adSource, unitId, index);
            }


            @Override
            public void onAdFailedToLoad(int errorCode) {
                // After three failures in a row, load() refuses until isReady resets the count.
                loadErrorTimes++;
                isAdLoading = false;
                LogUtil.e(TAG, "onAdFailedToLoad " + errorCode);


                // No fill is flagged apart from other errors.
                boolean isNoFill = errorCode == AdRequest.ERROR_CODE_NO_FILL;
                adProxy.onAdError(adSource, unitId, errorCode, index, isNoFill);


            }


            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Cleared on open rather than on close, so a showing ad is not reported ready
                // again.
                loaded = false;
                adProxy.onAdDisplayed(adSource, unitId, index);
            }






            @Override
            public void onAdLeftApplication() {
            }




            @Override
            public void onAdClosed() {
                adProxy.onAdClosed(adSource, unitId, index);
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdClicked() {
                adProxy.onAdClick(adSource, unitId, index);
            }
        });
    }


    @Override
    public void load(){
        LogUtil.e(TAG, " load ");
        // Skips when three failures are recorded or a request is pending.
        if(loadErrorTimes >= 3
                || isAdLoading){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isAdLoading = true;
                // isReady uses this time for its one-minute retry.
                lastLoadTime = System.currentTimeMillis();
                ad.loadAd(new AdRequest.Builder().build());

                adProxy.onSendLoadRequest(adSource, unitId, index);
            }
        });

    }

    @Override
    public boolean isReady() {
        LogUtil.e(TAG, "  isReady  " + loaded);
        boolean ret = false;
        if(loaded){
            ret = true;
        }
        else{
            // retry loading once a minute has passed since the last request
            if(!isAdLoading && (System.currentTimeMillis() - lastLoadTime) > 60000L){
                // Resetting the count lets this load pass the three-failure guard. This call still
                // returns false.
                loadErrorTimes = 0;
                load();
            }
        }
        LogUtil.e(TAG, "isReady: " + ret);
        return ret;
    }

    @Override
    public void show() {
        LogUtil.e(TAG, " show "  + this.unitId + "; index " + this.index);
        // Marks that an ad is taking the screen, so AdMgr skips the next NextLevel interstitial
        // request.
        AdMgr.causeAdLeavingApplication = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.show();
            }
        });
    }
}

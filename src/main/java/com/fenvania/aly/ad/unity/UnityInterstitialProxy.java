/*
 * Adapts one Unity Ads placement to the AdAdapter contract for interstitials. Readiness and
 * showing go straight to the Unity SDK, and start and finish callbacks for the same placement are
 * reported to the owning AdProxy as displayed and closed.
 */
package com.fenvania.aly.ad.unity;

import android.app.Activity;

import com.fenvania.aly.ad.AdConfig;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.ad.base.AdAdapter;
import com.fenvania.aly.ad.base.AdProxy;
import com.fenvania.aly.utils.LogUtil;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityInterstitialProxy extends AdAdapter {
    String tag = "UnityInterstitialProxy";
    public UnityInterstitialProxy(Activity activity, AdProxy adProxy, String unitId, int index) {
        super(activity, adProxy, unitId, index);
        adSource= AdConfig.AdSource.UNITY;
        // Each instance registers its own listener, which receives callbacks for every placement;
        // the listener therefore filters on unitId.
        UnityAds.addListener(new UnityListener());
    }

    @Override
    public boolean isReady() {
        LogUtil.e(tag," show "+unitId);
         return  UnityAds.isReady(unitId);
    }

    @Override
    public void show() {
        // Marking the ad as Intertitial keeps UnityAdMgr's finish listener from granting a
        // rewarded-video reward.
        UnityAdMgr.videoType = UnityAdMgr.Type.Intertitial;
        AdMgr.causeAdLeavingApplication = true;
        LogUtil.e(tag," show "+unitId);
        UnityAds.show(activity,unitId);
    }

    @Override
    public void load() {

    }

    @Override
    protected void setAdListener() {

    }

    class UnityListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {
            // Placement ids are compared ignoring case, so only this adapter's placement reaches
            // the proxy.
            if(placementId.equalsIgnoreCase(unitId))
            {
                adProxy.onAdDisplayed(adSource,unitId,index);
            }
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            if(placementId.equalsIgnoreCase(unitId))
            {
                adProxy.onAdClosed(adSource,unitId,index);
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

        }
    }
}

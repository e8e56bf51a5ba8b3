/*
 * Sets up Unity Ads and turns its callbacks into analytics events and reward calls for the rest of
 * the ad code. init fills shared parameter maps and then starts the SDK after a delay on the main
 * thread. showAds records which kind of ad is playing and flags the app as left for an ad. The
 * listener from createUnityAdsListener reads that kind to grant rewards through AdMgr. All state
 * is static, so every caller and callback shares the same maps and the same videoType.
 */
package com.fenvania.aly.ad.unity;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenvania.aly.ActivityUtils;
import com.fenvania.aly.ad.AdConfig;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.analysis.EventName;
import com.fenvania.aly.utils.LogUtil;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.Date;
import java.util.HashMap;

public class UnityAdMgr {
    private static final String TAG = "UnityAdMgr";
    /**
     * Set just before an ad plays, by showAds or by UnityInterstitialProxy.show; onUnityAdsFinish
     * grants a reward only when it reads Incentivized here.
     */
    public static Type videoType;
    /**
     * Bound to the main looper, so the delayed SDK initialization runs on the UI thread.
     */
    static Handler mHandler = new Handler(Looper.getMainLooper());

    public static void init() {
        // Order matters: videoMap is copied before "entry" is added, so video-show events carry
        // only ad_source and ad_id, while rewardMap and mapError also carry entry "2".
        map.put("ad_source", "unity");
        map.put("ad_id", AdConfig.unityRewardedVideoId);
        videoMap.putAll(map);
        map.put("entry", 2 + "");
        rewardMap.putAll(map);
        mapError.putAll(map);
        // Initialization is deferred by 2000 ms, and canShowAds returns false until it has run.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("Analy", "UnityAds  inited");
                UnityAds.initialize(ActivityUtils.getMainActivity(),
                        AdConfig.unityAppId,
                        createUnityAdsListener(), AdConfig.testMode);
            }
        }, 2000);

    }

    /**
     * Base parameters for fill, show and click events; showAds overwrites its ad_id with the shown
     * placement, so later fill events logged from it carry that placement id.
     */
    static HashMap<String, String> map = new HashMap<>();
    static HashMap<String, String> mapError = new HashMap<>();
    static HashMap<String, String> rewardMap = new HashMap<>();
    static HashMap<String, String> videoMap = new HashMap<>();

    static IUnityAdsListener createUnityAdsListener() {
        return new IUnityAdsExtendedListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
                Log.e(TAG, " onUnityAdsReady  " + placementId);
                // Fill is logged only for the configured rewarded placement, compared ignoring
                // case.
                if (placementId.equalsIgnoreCase(AdConfig.unityRewardedVideoId)) {
                    AnalyzeMgr.getSingleton().LogEvent(EventName._Ad_Fill, map);
                }
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                Log.e(TAG, "onUnityAdsStart " + placementId);
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                Log.e(TAG, "onUnityAdsFinish " + placementId);
                // Skipped or errored finishes, and finishes while videoType is Intertitial, grant
                // nothing.
                if (finishState == UnityAds.FinishState.COMPLETED) {
                    if (videoType == Type.Incentivized) {
                        LogUtil.e(TAG, "onUnityAdsFinish () rewardedVidowReward");
                        AdMgr.rewardedVidowReward();
                        // Replaces the "2" set in init with the entry AdMgr holds for the current
                        // rewarded video.
                        rewardMap.put("entry", AdMgr.rewardVideoEntry + "");
                        AnalyzeMgr.getSingleton().LogEvent(EventName._video_reward, rewardMap);
                        AdMgr.rewardedVidowClose();
                    }
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                // Errors go out under the fill event name, told apart from real fills by ad_cause.
                mapError.put("ad_cause", unityAdsError + "");
                AnalyzeMgr.getSingleton().LogEvent(EventName._Ad_Fill, mapError);
            }

            @Override
            public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {

            }

            @Override
            public void onUnityAdsClick(String placementId) {
                // A local copy keeps the clicked placement id out of the shared map.
                HashMap<String, String> map = new HashMap<>();
                map.putAll(UnityAdMgr.map);
                map.put("ad_id", placementId);
                AnalyzeMgr.getSingleton().LogEvent(EventName._Ad_Click, map);
            }

        };
    }

    public static boolean canShowAds(String placementKey) {
        // Checking initialization first means a call made before the delayed init yields false and
        // a log line.
        if (!UnityAds.isInitialized()) {
            LogUtil.e(TAG, "initialize failed");
            return false;
        }
        return UnityAds.isReady(placementKey);
    }

    public static void showAds(String placementKey, Type type) {
        // When the placement is not ready, nothing is set and no event is logged.
        if (UnityAds.isReady(placementKey)) {
            videoType = type;
            // This flag makes AnalyzeMgr.onAppResume and onAppPause skip their timing while the ad
            // covers the app.
            AdMgr.causeAdLeavingApplication = true;
            AdMgr.lastPlayTime = new Date();
            UnityAds.show(ActivityUtils.getMainActivity(), placementKey);
            map.put("ad_id", placementKey);
            AnalyzeMgr.getSingleton().LogEvent(EventName._Ad_Show, map);
            AnalyzeMgr.getSingleton().LogEvent(EventName._Video_show, videoMap);
        }
    }

    public enum Type {
        Intertitial,
        Incentivized,
    }
}

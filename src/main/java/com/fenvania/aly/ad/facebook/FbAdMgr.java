/*
 * Initializes the Facebook Audience Network SDK against the main activity and keeps two
 * rewarded-video proxies, one per configured unit id. init() must run first: it marks the manager
 * initialized, applies the debug and integration-error settings, and creates both proxies, which
 * begin loading at once. tryLoad starts the second proxy's load 500 ms after the first, on a
 * main-looper handler. Showing prefers the first proxy and falls back to the second. When neither
 * is ready, it sets AdMgr.loadToShow and opens a loading window, so a proxy's later onAdLoaded can
 * call AdMgr.judgeLoadToShow.
 */
package com.fenvania.aly.ad.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.fenvania.aly.ActivityUtils;
import com.fenvania.aly.ad.AdConfig;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.view.LoadingRewardVideoView;

/**
 * facebook广告的管理入口
 */
public class FbAdMgr {

    private static final String TAG = "FbAdMgr";
    /**
     * Main-looper handler for the delayed second load; onDestroy removes every callback on it.
     */
    static Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * Only init() sets this, and nothing here resets it, so canShowRewardedVidoe returns false
     * until init() has run.
     */
    private static boolean init = false;

    // 看视频回来的广告和广告位
    private static FbRewardedVideoAdProxy rewardedVideoAdProxy1;
    private static FbRewardedVideoAdProxy rewardedVideoAdProxy2;

    /**
     * Each FbRewardedVideoAdProxy constructor reads this and then increments it, so the first
     * proxy created takes 1 and the second takes 2.
     */
    public static int FBIndex = 1;

    public static void init() {
        init = true;
        // Set this code to True while development and testing. Set it to False once your ad is in production
        AdSettings.setDebugBuild(AdConfig.testMode);
        AudienceNetworkAds.initialize(ActivityUtils.getMainActivity());
        AudienceNetworkAds.isInAdsProcess(ActivityUtils.getMainActivity());
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);

        // The proxies are created after SDK initialization, so their first load requests go to an
        // initialized SDK.
        initRewardVideo();
    }


    public static void tryLoad() {
        // Nothing loads unless both proxies exist, which is not the case before init() or after
        // onDestroy.
        if (rewardedVideoAdProxy1 != null && rewardedVideoAdProxy2 != null) {
            rewardedVideoAdProxy1.tryLoad();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rewardedVideoAdProxy2.tryLoad();
                }
            }, 500);
        }
    }


    private static void initRewardVideo() {
        rewardedVideoAdProxy1 = new FbRewardedVideoAdProxy(ActivityUtils.getMainActivity(), AdConfig.fbRewardedVideoId1);
        rewardedVideoAdProxy2 = new FbRewardedVideoAdProxy(ActivityUtils.getMainActivity(), AdConfig.fbRewardedVideoId2);

        tryLoad();
    }


    public static boolean canShowRewardedVidoe() {
        if (!init) {
            return false;
        }
        // The proxies are checked in the same order as showRewardedVideo. isReady can itself start
        // a reload, so this query has side effects.
        if (rewardedVideoAdProxy1 != null) {
            if(rewardedVideoAdProxy1.isReady()){
                return true;
            }
        }
        if (rewardedVideoAdProxy2 != null) {
            if (rewardedVideoAdProxy2.isReady()) {
                return true;
            }
        }
        return false;
    }

    public static void showRewardedVideo() {
        if (rewardedVideoAdProxy1 != null) {
            if (rewardedVideoAdProxy1.isReady()) {
                rewardedVideoAdProxy1.show();
                return;
            }
        }
        if (rewardedVideoAdProxy2 != null) {
            if (rewardedVideoAdProxy2.isReady()) {
                rewardedVideoAdProxy2.show();
                return;
            }
        }
        // Neither proxy is ready. Whichever proxy loads next clears this flag and calls
        // AdMgr.judgeLoadToShow. The main activity is cast to LoadingRewardVideoView, so it must
        // implement that type.
        AdMgr.loadToShow = true;
        ((LoadingRewardVideoView) ActivityUtils.getMainActivity()).showLoadingRewardVideoWindow();
    }

    /**
     * 清理资源
     */
    public static void onDestroy(Context activity) {
        // The references are dropped, so tryLoad and show become no-ops until init() runs again,
        // and a second proxy's load still pending is dropped too.
        mHandler.removeCallbacksAndMessages(null);
        if (rewardedVideoAdProxy1 != null) {
            rewardedVideoAdProxy1.onDestroy(activity);
            rewardedVideoAdProxy1 = null;
        }
        if (rewardedVideoAdProxy2 != null) {
            rewardedVideoAdProxy2.onDestroy(activity);
            rewardedVideoAdProxy2 = null;
        }

    }
}

/*
 * Wraps the Google Mobile Ads rewarded video instance so callers can check readiness, show a video
 * and forward activity lifecycle calls. A first load is posted one second after construction, and
 * each close starts the next load. The listener clears or counts failures, retries some errors
 * after a minute, and notifies AdMgr of loads, rewards and closes. Requests, fills, clicks, shows
 * and rewards are logged through AnalyzeMgr using maps filled in the constructor.
 */
package com.fenvania.aly.ad.admob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.fenvania.aly.ad.AdConfig;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.analysis.EventName;
import com.fenvania.aly.utils.LogUtil;

import java.util.Date;
import java.util.HashMap;

public class AdMobRewardedVideoAdProxy {
    private static final String TAG = "RewardedVideoAdProxy";
    /**
     * Bound to the main looper, so delayed loads run on the UI thread whichever thread builds the
     * proxy.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAd rewardedVideoAd;
    HashMap<String, String> map = new HashMap<>();
    HashMap<String, String> mapError = new HashMap<>();
    HashMap<String, String> rewardMap = new HashMap<>();
    HashMap<String, String> videoMap = new HashMap<>();

    /**
     * Consecutive failed loads; once this reaches 3, load() does nothing until a successful load
     * or isReady() resets it.
     */
    private int loadErrorTimes = 0;
    private boolean isAdLoading = false;
    private long lastLoadTime = 0;

    public AdMobRewardedVideoAdProxy(Context context) {

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.setRewardedVideoAdListener(createListener());

        map.put("ad_source", "Admob");
        map.put("ad_id", AdConfig.admobRewardedVideoId);
        // Copied before "entry" is added, so video show events carry only the source and id, while
        // mapError and rewardMap also get entry "2".
        videoMap.putAll(map);
        map.put("entry", "2");
        mapError.putAll(map);
        rewardMap.putAll(map);

        delayToLoadVideo(1000);
    }

    private RewardedVideoAdListener createListener() {
        return new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // A show was requested while nothing was loaded, so clear the request and let
                // AdMgr decide again now that a video is available.
                if(AdMgr.loadToShow) {
                    AdMgr.loadToShow = false;
                    AdMgr.judgeLoadToShow();
                }
                AnalyzeMgr.getSingleton().LogEvent(EventName._Ad_Fill, map);
                loadErrorTimes = 0;
                isAdLoading = false;

            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

                load();
                AdMgr.rewardedVidowClose();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                AdMgr.rewardedVidowReward();
                // The entry value is overwritten with AdMgr.rewardVideoEntry on each reward, so
                // "2" lasts only until the first reward.
                rewardMap.put("entry", ""+AdMgr.rewardVideoEntry);
                AnalyzeMgr.getSingleton().LogEvent(EventName._video_reward, rewardMap);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                AnalyzeMgr.getSingleton().LogEvent(EventName._Ad_Click, map);
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                isAdLoading = false;
                ++ loadErrorTimes;
                mapError.put("ad_cause", ""+errorCode);
                AnalyzeMgr.getSingleton().LogEvent(EventName._Ad_Fill, mapError);
                // No-fill errors get no timed retry; other errors retry after 60 seconds, so three
                // such failures in a row stop retries until isReady() clears the count.
                if(errorCode != AdRequest.ERROR_CODE_NO_FILL) {
                    delayToLoadVideo(60000);
                }
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        };
    }

    private void delayToLoadVideo(int delay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                load();
            }
        }, delay);
    }

    private void load() {
        // Skips duplicate requests while one is in flight and stops after repeated failures.
        if(loadErrorTimes >= 3 || isAdLoading)
            return;

        isAdLoading = true;
        lastLoadTime = System.currentTimeMillis();
        rewardedVideoAd.loadAd(AdConfig.admobRewardedVideoId, AdMobMgr.createAdRequest());
        AnalyzeMgr.getSingleton().LogEvent(EventName._Ad_Request, map);
    }

    public boolean isReady() {
        boolean isLoaded = rewardedVideoAd.isLoaded();
        if(isLoaded) {
        } else {
            // When nothing is loaded or loading and at least 60000 ms have passed since the last
            // request, the failure count is cleared and a new load starts; with lastLoadTime still
            // 0, the first call always qualifies.
            if(!isAdLoading) {
                long timePass = System.currentTimeMillis() - lastLoadTime;
                if(timePass >= 60000) {
                    loadErrorTimes = 0;
                    load();
                }
            }
        }
        LogUtil.e(TAG, "isReady: " + isLoaded);
        return isLoaded;
    }

    public void show() {
        rewardedVideoAd.show();
        // Tells AdMgr that the app may lose focus because of the ad and records when it was
        // played.
        AdMgr.causeAdLeavingApplication = true;
        AdMgr.lastPlayTime = new Date();
        AnalyzeMgr.getSingleton().LogEvent(EventName._Ad_Show, map);
        AnalyzeMgr.getSingleton().LogEvent(EventName._Video_show, videoMap);
    }

    public void onResume(Context context) {
        rewardedVideoAd.resume(context);
    }

    /**
     * Called when leaving the activity. See Activity#onPause().
     */
    public void onPause(Context context) {
        rewardedVideoAd.pause(context);
    }

    /**
     * Called before the activity is destroyed. See Activity#onDestroy().
     */
    public void onDestroy(Context context) {
        rewardedVideoAd.destroy(context);
    }
}

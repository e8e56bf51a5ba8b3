/*
 * Wraps one Facebook rewarded-video unit: it loads the ad, reports readiness, shows it, and grants
 * the reward through AdMgr when a fully watched video is closed. Loading goes through tryLoad,
 * which proceeds only if Utils.isBuyFb is set or the Facebook app is installed. load then skips
 * the request while one is pending or after three consecutive failures. Retries run on a
 * main-looper handler: 2 s after a close and 60 s after any error except code 1001. isReady also
 * restarts loading for an invalidated ad or after a minute idle. Four parameter maps are built in
 * the constructor and logged through AnalyzeMgr.
 */
package com.fenvania.aly.ad.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.abroad4th.idlefishing.UnityPlayerActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.fenvania.aly.ActivityUtils;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.analysis.EventName;
import com.fenvania.aly.utils.LogUtil;
import com.fenvania.aly.utils.Utils;

import java.util.Date;
import java.util.HashMap;

public class FbRewardedVideoAdProxy {

    private static final String TAG = "FbRewardedVideoAdProxy";

    private final String unitId;
    /**
     * This handler is per instance, so onDestroy here clears only this proxy's pending retries.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAd rewardedVideoAd;

    int loadErrorTimes = 0;
    boolean isAdLoading = false;
    private long lastLoadTime;

    /**
     * Set on completion and consumed on close, so the reward is granted only when completion came
     * before that close.
     */
    private boolean watchCompleted = false;
    /**
     * 按照ad_id 加载，展示，点击，广告填充
     */
    HashMap<String, String> map = new HashMap<String, String>();
    /**
     * 按照ad_id 打印广告错误信息
     */
    HashMap<String, String> mapError = new HashMap<String, String>();
    /**
     * 统计广告奖励发放
     */
    HashMap<String, String> rewardMap = new HashMap<String, String>();


    /**
     * 统计广告播放次数
     */
    HashMap<String, String> videoMap = new HashMap<String, String>();

    private int facebookIndex;

    public FbRewardedVideoAdProxy(Context activity, String id) {
        unitId = id;

        // The ad is created with the main activity from ActivityUtils, not with the context passed
        // in.
        rewardedVideoAd = new RewardedVideoAd(ActivityUtils.getMainActivity(), unitId);

        rewardedVideoAd.setAdListener(createListener());


        map.put("ad_source", "facebook");
        map.put("ad_id", unitId);

        // videoMap is copied before "entry" is added, so it holds only ad_source and ad_id.
        // mapError and rewardMap are copied afterwards, so they also start with entry "2".
        videoMap.putAll(map);

        map.put("entry", 2 + "");

        mapError.putAll(map);
        rewardMap.putAll(map);


        // Post-increment: this proxy takes the current FBIndex and leaves the next value for the
        // following proxy.
        facebookIndex = FbAdMgr.FBIndex++;
    }



    private RewardedVideoAdListener createListener() {
        return new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                LogUtil.i(TAG, "onRewardedVideoCompleted: ");
                watchCompleted = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LogUtil.i(TAG, "onLoggingImpression: ");
            }

            @Override
            public void onRewardedVideoClosed() {
                LogUtil.i(TAG, "onRewardedVideoClosed: ");
                if (watchCompleted) {
                    AdMgr.rewardedVidowReward();
                    // Resetting the flag means a later close without a new completion grants
                    // nothing. rewardMap's entry is overwritten with AdMgr.rewardVideoEntry on
                    // each reward.
                    watchCompleted = false;

                    rewardMap.put("entry", AdMgr.rewardVideoEntry + "");
                    AnalyzeMgr.getSingleton().LogEvent(EventName._video_reward, rewardMap);
                }
                // The reload is scheduled before the close is reported to AdMgr, and runs 2000 ms
                // later through tryLoad.
                delayToLoadVideo(2000);
                AdMgr.rewardedVidowClose();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                loadErrorTimes++;
                isAdLoading = false;
                LogUtil.i(TAG, "onError: " + adError.getErrorMessage() + " erorCode : " + adError.getErrorCode());

                // 1001: 无填充，不再重试
                if (adError.getErrorCode() == 1001) {
                } else {
                    // Trace: the first error sets the count to 1 and retries after 60 s, and a
                    // second failure sets it to 2. After the third failure, the retry reaches load
                    // with the count at 3 and returns. No callback follows, so the retries stop
                    // until isReady resets the count.
                    delayToLoadVideo(60000);
                }


                // mapError is reused, so ad_cause holds the latest error code.
                mapError.put("ad_cause", "" + adError.getErrorCode());
                AnalyzeMgr.getSingleton().LogEvent(EventName._Ad_Fill, mapError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtil.i(TAG, "onAdLoaded: ");

                // A pending show request from FbAdMgr is taken by the first proxy to load. The
                // flag is cleared before judgeLoadToShow runs.
                if (AdMgr.loadToShow) {
                    AdMgr.loadToShow = false;
                    AdMgr.judgeLoadToShow();
                }
                AnalyzeMgr.getSingleton().LogEvent(EventName._Ad_Fill, map);

                isAdLoading = false;
                loadErrorTimes = 0;
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtil.i(TAG, "onAdClicked: ");

                AnalyzeMgr.getSingleton().LogEvent(EventName._Ad_Click, map);
            }
        };
    }


    public void delayToLoadVideo(int delayMillis) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tryLoad();
            }
        }, delayMillis);
    }


    /**
     * 仅在已购买fb或安装了facebook时加载
     */
    public void tryLoad() {
        // If neither condition holds, no request is made. No error callback then follows, so no
        // retry is scheduled either.
        if (Utils.isBuyFb || Utils.isFacebookExist(UnityPlayerActivity.app)) {
            load();
        }
    }


    private void load() {
        if (loadErrorTimes >= 3) {
            return;
        }
        if (isAdLoading) {
            return;
        }
        // The flag is set before loadAd, so a second call before any callback returns early.
        isAdLoading = true;
        lastLoadTime = System.currentTimeMillis();
        Log.i(TAG, "load Video");
        rewardedVideoAd.loadAd(false);

        AnalyzeMgr.getSingleton().LogEvent(EventName._Ad_Request, map);
    }

    public boolean isReady() {

        boolean isReady = false;

        // lastLoadTime starts at 0. A check before any load therefore always passes the 60-second
        // test and starts loading when none is pending.
        if (rewardedVideoAd.isAdLoaded()) {
            if (rewardedVideoAd.isAdInvalidated()) { // 失效
                loadErrorTimes = 0;
                tryLoad();
            } else {
                isReady = true;
            }
        } else {
            if (!isAdLoading
                    && System.currentTimeMillis() - lastLoadTime >= 60000) { // 没在加载
                loadErrorTimes = 0;
                tryLoad();
            }
        }
        return isReady;
    }

    public void show() {

        LogUtil.i(TAG, "show Video");
        // FbAdMgr calls this only after isReady returned true. The show analytics are logged after
        // the SDK call.
        rewardedVideoAd.show();

        AdMgr.causeAdLeavingApplication = true;
        // Records when this video was played, in AdMgr's shared state.
        AdMgr.lastPlayTime = new Date();


        AnalyzeMgr.getSingleton().LogEvent(EventName._Ad_Show, map);

        AnalyzeMgr.getSingleton().LogEvent(EventName._Video_show, videoMap);
    }


    /**
     * The ad is released, with any reload still pending, and this proxy can no longer load or
     * show.
     */
    public void onDestroy(Context activity) {
        mHandler.removeCallbacksAndMessages(null);
        rewardedVideoAd.destroy();
        rewardedVideoAd = null;
    }
}

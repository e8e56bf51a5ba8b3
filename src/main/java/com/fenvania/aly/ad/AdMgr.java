package com.fenvania.aly.ad;

import android.app.Activity;
import android.content.Context;

import com.abroad4th.idlefishing.UnityPlayerActivity;
import com.fenvania.aly.ActivityUtils;
import com.fenvania.aly.RewardVideoCallback;
import com.fenvania.aly.ad.admob.AdMobBannerAdProxy;
import com.fenvania.aly.ad.admob.AdMobMgr;
import com.fenvania.aly.ad.facebook.FbAdMgr;
import com.fenvania.aly.ad.unity.UnityAdMgr;
import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.analysis.EventName;
import com.fenvania.aly.utils.LogUtil;
import com.fenvania.aly.view.LoadingRewardVideoView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static front for Facebook, AdMob and Unity ads. Every public entry except onPause,
 * judgeLoadToShow and the two reward callbacks does nothing until init has run.
 */
public class AdMgr {
    private static final String TAG = "AdMgr";

    private static List<InterstitialProxy> interstitialProxies = new ArrayList<InterstitialProxy>();
    private static boolean inited= false;

    public static Date lastPlayTime;
    public static boolean causeAdLeavingApplication = true;

    /**
     * Proxies are added in SplashEnd, NextLevel, Resume order, so list index equals
     * InterstitialCategory ordinal. Reordering these adds sends showInterstitialAd to the wrong
     * proxy. Only the SplashEnd proxy is built with showInStart true.
     */
    public static void init(Activity activity, boolean isTest){
        loadToPlayCategory = new ArrayList<InterstitialCategory>();
        AdConfig.loadId(isTest);

        FbAdMgr.init();
        AdMobMgr.init();

        // Initialize Unity ads
        UnityAdMgr.init();

        interstitialProxies.add(new InterstitialProxy(activity, AdConfig.fbInterstitialIdArrayStart,
                AdConfig.admobInterstitialIdArrayStart,
                AdConfig.unityInterstitialIdArrayStart,
                true));

        interstitialProxies.add(new InterstitialProxy(activity, AdConfig.fbInterstitialIdArrayResume,
                AdConfig.admobInterstitialIdArrayResume,
                AdConfig.unityInterstitialIdArrayResume
        ));

        interstitialProxies.add(new InterstitialProxy(activity, AdConfig.fbInterstitialIdArrayEnded,
                AdConfig.admobInterstitialIdArrayEnded,
                AdConfig.unityInterstitialIdArrayEnded));

        // Set last, so the guards elsewhere stay closed until all three proxies exist. A second
        // init appends three more proxies, but indexes 0 to 2 still reach the first set.
        inited = true;
    }

    private static AdMobBannerAdProxy bannerAdProxy;

    public static void showBannerAd(){
        if(!inited){
            return;
        }
        // Built once, on the UI thread, since it adds the banner to the screen.
        UnityPlayerActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerAdProxy == null) {
                    bannerAdProxy = new AdMobBannerAdProxy();
                }
                bannerAdProxy.show();
            }
        });
    }


    public static List<InterstitialCategory>  loadToPlayCategory;

    public static boolean loadToShow = false;
    public static int rewardVideoEntry;


    public static void showInterstitialAd(int category){
        if(!inited){
            return;
        }
        LogUtil.e(TAG, " showInterstitialAd category " + category);

        if (canShowInterstitialAd(category)) {
            // A category past the list, e.g. 5 with three proxies, is only logged.
            if (interstitialProxies.size() > category) {
                interstitialProxies.get(category).tryShow();
            } else {
                LogUtil.e("ad inter", " " + category + " is not ready");
            }
        }

    }

    public static void showRewardedVideo(final int rewardVideoEntry){
        if(!inited){
            return;
        }
        // Kept so judgeLoadToShow can retry with the same entry.
        AdMgr.rewardVideoEntry = rewardVideoEntry;
        // Sources are tried in fixed order on the UI thread: Facebook, then AdMob, then Unity. The
        // first ready one plays. If none is ready, the loading window opens and loadToShow is set.
        UnityPlayerActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (FbAdMgr.canShowRewardedVidoe()) {
                    LogUtil.e(TAG, "FbAdMgr showRewadedVideo");
                    FbAdMgr.showRewardedVideo();
                } else if (AdMobMgr.canShowRewardedVideo()) {
                    LogUtil.e(TAG, "AdmobMgr showRewadedVideo");
                    AdMobMgr.showRewardedVideo();
                } else if (UnityAdMgr.canShowAds(AdConfig.unityRewardedVideoId)) {
                    LogUtil.e(TAG, "UnityAdMgr showRewadedVideo");
                    UnityAdMgr.showAds(AdConfig.unityRewardedVideoId, UnityAdMgr.Type.Incentivized);
                } else {
                    //显示加载页面
                    loadToShow = true;
                    ((LoadingRewardVideoView)ActivityUtils.getMainActivity()).showLoadingRewardVideoWindow();
                    LogUtil.e(TAG, "no one rewarded video is ready");
                }

            }
        });
    }

    public static void rewardedVidowReward(){
        ((RewardVideoCallback) ActivityUtils.getMainActivity()).rewardVideoReward();
    }

    public static void rewardedVidowClose(){
        ((RewardVideoCallback) ActivityUtils.getMainActivity()).rewardVideoClose();
    }

    private static boolean canShowInterstitialAd(int category) {
        // An interstitial show sets this flag, so the first NextLevel request after an ad is
        // swallowed once and the flag cleared. The flag starts true, so the very first NextLevel
        // request is skipped too.
        if (category == InterstitialCategory.NextLevel.ordinal()) {
            if (causeAdLeavingApplication) {
                causeAdLeavingApplication = false;
                return false;
            }
            else{
                return true;
            }
        } else if(category == InterstitialCategory.Resume.ordinal()){
            if(lastPlayTime == null){
                return true;
            }
            Date currentTime = new Date();
            // Resume shows only if lastPlayTime is unset or more than 60000 ms old. For example,
            // 45 s after lastPlayTime this returns false.
            if(currentTime.getTime() - lastPlayTime.getTime() > 1 * 60 * 1000){
                return true;
            }
            else{
                return false;
            }
        }
        else {
            return true;
        }
    }

    public static void onResume(Context context){
        if(!inited){
            return;
        }

        // Every resume asks for a NextLevel interstitial, so the one-shot skip above applies here.
        showInterstitialAd(InterstitialCategory.NextLevel.ordinal());

        AdMobMgr.onResume(context);

        Map<String, String> param = new HashMap<String, String>();
        param.put("entry", "1");
        AnalyzeMgr.getSingleton().LogEvent(EventName._ad_trigger_show, param);
    }

    public static void onPause(Context context){
        if(inited){
            AdMobMgr.onPause(context);
        }
        // Runs even before init. The list is empty then, so the loop does nothing.
        for(int i=0; i<interstitialProxies.size();i++){
            interstitialProxies.get(i).cancleMustShow();
        }
    }

    public static void judgeLoadToShow() {
        // Retries only while the loading window is still up.
        if (((LoadingRewardVideoView)ActivityUtils.getMainActivity()).isShowing()) {
            ((LoadingRewardVideoView)ActivityUtils.getMainActivity()).hideLoadingRewardVideoWindow();
            showRewardedVideo(rewardVideoEntry);
        }
    }

    public static void onDestroy(Context context){
        if(!inited){
            return;
        }
        AdMobMgr.onDestroy(context);
        FbAdMgr.onDestroy(context);
    }


    public enum InterstitialCategory{
        SplashEnd,
        NextLevel,
        Resume,
    }
}

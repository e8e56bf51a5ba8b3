package com.fenvania.aly.ad.admob;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.fenvania.aly.ActivityUtils;
import com.fenvania.aly.ad.AdConfig;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.view.LoadingRewardVideoView;

import java.util.HashMap;
import java.util.Map;

public class AdMobMgr {
    private static final String TAG = "AdMobMgr";
    public static final String Ad_source = "Admob";
    private static Map<AdMgr.InterstitialCategory, AdMobInterstitialAdProxy> interstitialAds;
    private static AdMobRewardedVideoAdProxy rewardedVideoAdProxy;

    /**
     * Must run before any other call here, since the later methods dereference
     * rewardedVideoAdProxy directly. The interstitial map starts empty.
     */
    public static void init(){
        interstitialAds = new HashMap<AdMgr.InterstitialCategory, AdMobInterstitialAdProxy>();
        MobileAds.initialize(ActivityUtils.getMainActivity(), AdConfig.admobAppId);

        initRewardVideo();
    }


    /**
     * Every request built here carries this test device id.
     */
    public static AdRequest createAdRequest(){
        return new AdRequest.Builder().addTestDevice("A81C4ABE877D5F22A50B9E8EB2969F2D").build();
    }

    private static void initRewardVideo()
    {
        rewardedVideoAdProxy =  new AdMobRewardedVideoAdProxy(ActivityUtils.getMainActivity());
    }

    public static boolean canShowInterstitialAd(int category){
        // A missing entry means no proxy, so the answer is false.
        AdMobInterstitialAdProxy proxy = interstitialAds.get(category);

        if(proxy == null){
            return false;
        }

        return proxy.isReady();
    }

    public static boolean canShowRewardedVideo(){
        return rewardedVideoAdProxy.isReady();
    }

    /**
     * If the ad is not ready, this sets loadToShow and opens the loading window, the same fallback
     * as AdMgr.showRewardedVideo.
     */
    public static void showRewardedVideo(){
        if(rewardedVideoAdProxy.isReady()) {
            rewardedVideoAdProxy.show();
        }else{
            //显示加载页面
            AdMgr.loadToShow = true;
            ((LoadingRewardVideoView)ActivityUtils.getMainActivity()).showLoadingRewardVideoWindow();
        }
    }

    /**
     * Only the rewarded video proxy receives lifecycle calls.
     */
    public static void onResume(Context context){
        rewardedVideoAdProxy.onResume(context);
    }

    public static void onPause(Context context){
        rewardedVideoAdProxy.onPause(context);
    }

    public static void onDestroy(Context context){
        rewardedVideoAdProxy.onDestroy(context);
    }
}

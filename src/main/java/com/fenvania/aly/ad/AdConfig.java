/*
 * Holds the ad unit ids of Facebook, AdMob and Unity Ads as static fields, all set by loadId;
 * until loadId runs, every id and every array is null. Each interstitial category (start, resume
 * and ended) has one array per network.
 */
package com.fenvania.aly.ad;

/**
 * Ad unit ids of the three networks. The ids are placeholders: the game's own replace them before
 * release. An empty slot in an interstitial array is skipped by InterstitialProxy.
 */
public class AdConfig {
    public static boolean testMode;

    public static String admobAppId;
    public static String admobRewardedVideoId;
    public static String admobBannerId;
    public static String fbRewardedVideoId1;
    public static String fbRewardedVideoId2;
    public static String unityAppId;
    public static String unityRewardedVideoId;

    public static String[] fbInterstitialIdArrayStart;
    public static String[] admobInterstitialIdArrayStart;
    public static String[] unityInterstitialIdArrayStart;
    public static String[] fbInterstitialIdArrayResume;
    public static String[] admobInterstitialIdArrayResume;
    public static String[] unityInterstitialIdArrayResume;
    public static String[] fbInterstitialIdArrayEnded;
    public static String[] admobInterstitialIdArrayEnded;
    public static String[] unityInterstitialIdArrayEnded;

    public static void loadId(boolean isTest) {
        testMode = isTest;

        admobAppId = "admob_app_id";
        admobRewardedVideoId = "admob_rewarded_video";
        admobBannerId = "admob_banner";
        fbRewardedVideoId1 = "fb_rewarded_video_1";
        fbRewardedVideoId2 = "fb_rewarded_video_2";
        unityAppId = "unity_game_id";
        unityRewardedVideoId = "rewardedVideo";

        fbInterstitialIdArrayStart = new String[]{"fb_start_1", "fb_start_2"};
        admobInterstitialIdArrayStart = new String[]{"admob_start_1"};
        // Unity's interstitial units all use the one placement "video", in all three categories.
        unityInterstitialIdArrayStart = new String[]{"video"};
        fbInterstitialIdArrayResume = new String[]{"fb_resume_1"};
        // The empty first slot is skipped, so admob_resume_2 is this category's only AdMob unit.
        admobInterstitialIdArrayResume = new String[]{"", "admob_resume_2"};
        unityInterstitialIdArrayResume = new String[]{"video"};
        fbInterstitialIdArrayEnded = new String[]{"fb_ended_1"};
        admobInterstitialIdArrayEnded = new String[]{"admob_ended_1"};
        unityInterstitialIdArrayEnded = new String[]{"video"};
    }

    /**
     * Tags each event with its network: createMap in AdProxy logs the lowercased name, except for
     * ADMOB, which takes AdMobMgr.Ad_source.
     */
    public enum AdSource {
        FACEBOOK,
        ADMOB,
        UNITY,
    }
}

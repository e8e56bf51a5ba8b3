package com.abroad4th.idlefishing;

import static com.abroad4th.idlefishing.Harness.events;
import static com.abroad4th.idlefishing.Harness.idle;
import static org.junit.Assert.assertEquals;

import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.analysis.EventName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    @Test
    public void showInterstitialAdKeepsItsRules() {
        Harness.start();
        idle(Duration.ofSeconds(3));

        // The splash ad has just shown: the first NextLevel request is skipped.
        AdMgr.showInterstitialAd(1);
        assertEquals(0, events(EventName._Interstitial_Show, "fb_resume_1"));
        AdMgr.showInterstitialAd(1);
        assertEquals(1, events(EventName._Interstitial_Show, "fb_resume_1"));
        // fb_resume_1 is loading again: the next in line, past the empty slot, shows.
        AdMgr.showInterstitialAd(1);
        AdMgr.showInterstitialAd(1);
        assertEquals(1, events(EventName._Interstitial_Show, "admob_resume_2"));

        // Resume waits a minute after the last video.
        AdMgr.showRewardedVideo(1);
        AdMgr.showInterstitialAd(2);
        assertEquals(0, events(EventName._Interstitial_Show, "fb_ended_1"));
        AdMgr.lastPlayTime = new Date(System.currentTimeMillis() - 61000);
        AdMgr.showInterstitialAd(2);
        assertEquals(1, events(EventName._Interstitial_Show, "fb_ended_1"));

        // A category past the list is only logged.
        AdMgr.showInterstitialAd(5);
        assertEquals(1, Harness.count("ad inter", " 5 is not ready"));
        assertEquals(4, events(EventName._Interstitial_Show));
    }
}

/*
 * Makes every Facebook load fail with error 2001 while the Facebook app is installed, and checks
 * that the first Facebook rewarded video unit sends only three requests in ten minutes.
 */
package com.abroad4th.idlefishing;

import static com.abroad4th.idlefishing.Harness.events;
import static com.abroad4th.idlefishing.Harness.idle;
import static org.junit.Assert.assertEquals;

import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.analysis.EventName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoErrorTest {
    @Test
    public void facebookStopsAfterThreeFailedLoads() {
        // Installed before start, so the Facebook videos load from the start.
        Harness.installFacebook();
        AudienceNetworkAds.loadError = new AdError(2001, "error");
        Harness.start();
        // Ten minutes leaves room for every 60 s retry.
        idle(Duration.ofMinutes(10));
        // Asking for a video within a minute of the last try loads no more.
        AdMgr.showRewardedVideo(7);
        AudienceNetworkAds.loadError = null;
        assertEquals(3, events(EventName._Ad_Request, "ad_id=fb_rewarded_video_1"));
    }
}

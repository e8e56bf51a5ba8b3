/*
 * Drives one Facebook interstitial unit through the stub's failing loads and counts the request
 * and fill events that AdProxy logs: an ordinary error is retried and a no fill is not.
 */
package com.abroad4th.idlefishing;

import static com.abroad4th.idlefishing.Harness.events;
import static com.abroad4th.idlefishing.Harness.idle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.fenvania.aly.ad.InterstitialProxy;
import com.fenvania.aly.analysis.EventName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InterstitialErrorTest {
    private void loadFailing(int errorCode, String unitId) {
        AudienceNetworkAds.loadError = new AdError(errorCode, "error");
        // A plain Activity, so AdMgr and the game's own ads stay out of the counts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only a Facebook array is passed; the other two networks get null.
        new InterstitialProxy(activity, new String[]{unitId}, null, null);
        // Ten minutes is ample time for the two 60 s retries before the adapter stops.
        idle(Duration.ofMinutes(10));
    }

    @Test
    public void anErrorIsRetriedUntilThreeFailures() {
        loadFailing(2001, "fb_a");
        assertEquals(3, events(EventName._Ad_Request, "ad_id=fb_a"));
        assertEquals(3, events(EventName._Ad_Fill, "ad_id=fb_a", "ad_cause=2001"));
    }

    @Test
    public void noFillIsNotRetried() {
        loadFailing(1001, "fb_b");
        assertEquals(1, events(EventName._Ad_Request, "ad_id=fb_b"));
        assertEquals(1, events(EventName._Ad_Fill, "ad_id=fb_b", "ad_cause=1001"));
    }
}

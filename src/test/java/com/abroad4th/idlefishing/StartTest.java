/*
 * Checks what starting the game logs to AppsFlyer, read from the stub's log lines: the start and
 * Facebook-install events, the splash interstitial, the rewarded video's fill and Unity Ads'
 * start, then the periodic user and alive reports. Also checks how LogEvent passes on the game's
 * own events.
 */
package com.abroad4th.idlefishing;

import static com.abroad4th.idlefishing.Harness.events;
import static com.abroad4th.idlefishing.Harness.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.analysis.EventName;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startLogsAndSetsTheAdsGoing() {
        Harness.start();
        assertEquals(1, events(EventName._App_Start));
        // No Facebook app is installed in this test, so install=0.
        assertEquals(1, events(EventName._Fb_Installed, "install=0"));

        idle(Duration.ofSeconds(3));
        // The splash waterfall shows its first fill; the rewarded video and Unity Ads are up.
        assertEquals(1, events(EventName._Interstitial_Show, "ad_id=fb_start_1"));
        assertEquals(1, events(EventName._Ad_Fill, "ad_id=admob_rewarded_video"));
        assertTrue(UnityAds.isInitialized());

        idle(Duration.ofMinutes(30));
        assertEquals(6, events(EventName._User, "resolution="));
        assertEquals(1, events(EventName._App_Alive, "live=0"));
    }

    @Test
    public void gameEventsReachAppsFlyer() {
        AnalyzeMgr.getSingleton().LogEvent("level_end", "{\"level\":3,\"mode\":\"hard\"}");
        AnalyzeMgr.getSingleton().LogEvent("shop_open", Collections.singletonMap("item", "rod"));
        AnalyzeMgr.getSingleton().LogEvent("quit");

        // The JSON string is parsed into a map, and its number arrives as the double 3.0.
        assertEquals(1, events("level_end", "level=3.0", "mode=hard"));
        assertEquals(1, events("shop_open", "{item=rod}"));
        // With no values given, the map is logged as null.
        assertEquals(1, events("quit", "null"));
    }

    @Test
    public void theGameNameNamesTheEvents() {
        AnalyzeMgr.init(RuntimeEnvironment.getApplication(), "bigfishing");
        // The name given to init prefixes the event names.
        assertEquals(1, events("bigfishing_app_start"));
    }
}

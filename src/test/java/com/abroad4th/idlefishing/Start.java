package com.abroad4th.idlefishing;

import static com.abroad4th.idlefishing.Harness.idle;

import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.analysis.AnalyzeMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start (README): Android launches the game's activity, then the calls that the game's Unity
 * scripts make. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() {
        Harness.start();
        idle(Duration.ofSeconds(3));
        AdMgr.showInterstitialAd(AdMgr.InterstitialCategory.Resume.ordinal());
        AdMgr.showRewardedVideo(1);
        AdMgr.showBannerAd();
        AnalyzeMgr.getSingleton().LogEvent("level_end", "{\"level\":3}");
        idle(Duration.ofSeconds(3));
    }
}

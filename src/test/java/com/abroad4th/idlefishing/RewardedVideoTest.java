package com.abroad4th.idlefishing;

import static com.abroad4th.idlefishing.Harness.events;
import static com.abroad4th.idlefishing.Harness.idle;
import static com.abroad4th.idlefishing.Harness.toGame;
import static org.junit.Assert.assertEquals;

import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.ad.facebook.FbAdMgr;
import com.fenvania.aly.analysis.EventName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {
    @Test
    public void facebookThenAdMobThenUnity() {
        ActivityController<UnityPlayerActivity> game = Harness.start();
        idle(Duration.ofSeconds(3));

        // No Facebook app: AdMob plays, and the game gets the reward and the close.
        AdMgr.showRewardedVideo(4);
        assertEquals(1, events(EventName._Video_show, "ad_source=Admob"));
        assertEquals(1, events(EventName._video_reward, "ad_source=Admob", "entry=4"));
        assertEquals(1, toGame("AdMgr.RewardVideoReward(4)"));
        assertEquals(1, toGame("AdMgr.RewardVideoClose()"));

        // AdMob's next video is still loading: Unity plays.
        AdMgr.showRewardedVideo(5);
        assertEquals(1, events(EventName._Video_show, "ad_source=unity"));
        assertEquals(1, toGame("AdMgr.RewardVideoReward(5)"));

        // With the Facebook app installed, FbAdMgr.tryLoad loads its videos, which come first.
        Harness.installFacebook();
        FbAdMgr.tryLoad();
        idle(Duration.ofSeconds(1));
        AdMgr.showRewardedVideo(6);
        assertEquals(1, events(EventName._Video_show, "ad_source=facebook"));
        assertEquals(1, toGame("AdMgr.RewardVideoReward(6)"));
        assertEquals(3, toGame("AdMgr.RewardVideoClose()"));

        // Quitting before the closed video's reload drops that reload.
        game.pause().stop().destroy();
        idle(Duration.ofSeconds(3));
    }
}

package com.abroad4th.idlefishing;

import static com.abroad4th.idlefishing.Harness.idle;
import static com.abroad4th.idlefishing.Harness.toGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.fenvania.aly.ad.AdMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingWindowTest {
    @Test
    public void theNextLoadPlaysUnlessTheUserClosedTheWindow() {
        Harness.start();
        // No video has loaded yet: the window shows. The user closes it, so the load plays nothing.
        AdMgr.showRewardedVideo(1);
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window.isShowing());
        window.cancel();
        idle(Duration.ofSeconds(1));
        assertEquals(0, toGame("AdMgr.RewardVideoReward(1)"));

        // AdMob's video plays; while its next one loads the window shows, and that load plays it.
        AdMgr.showRewardedVideo(2);
        AdMgr.showRewardedVideo(3);
        assertTrue(window.isShowing());
        idle(Duration.ZERO);
        assertFalse(window.isShowing());
        assertEquals(1, toGame("AdMgr.RewardVideoReward(3)"));
    }
}

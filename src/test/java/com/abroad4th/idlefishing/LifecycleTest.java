package com.abroad4th.idlefishing;

import static com.abroad4th.idlefishing.Harness.events;
import static com.abroad4th.idlefishing.Harness.idle;
import static org.junit.Assert.assertEquals;

import com.fenvania.aly.analysis.EventName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    @Test
    public void pauseAndResumeAreLoggedUnlessAnAdCausedThem() {
        ActivityController<UnityPlayerActivity> game =
                Robolectric.buildActivity(UnityPlayerActivity.class).create().start().resume();
        // Paused before the splash ad loaded: no splash ad.
        game.pause();
        idle(Duration.ofSeconds(3));
        assertEquals(0, events(EventName._Interstitial_Show));
        assertEquals(1, events(EventName._App_Leave, "time="));

        // The resume is logged, and its NextLevel request shows an ad.
        game.resume();
        assertEquals(1, events(EventName._App_Resume));
        assertEquals(1, events(EventName._Interstitial_Show, "ad_id=fb_resume_1"));

        // The leave that the ad caused is not logged, nor the return.
        game.pause();
        game.resume();
        assertEquals(1, events(EventName._App_Leave));
        assertEquals(1, events(EventName._App_Resume));

        // Quitting stops the user-data report.
        game.pause().stop().destroy();
        idle(Duration.ofMinutes(10));
        assertEquals(0, events(EventName._User));
    }
}

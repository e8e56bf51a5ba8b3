/*
 * Checks that AdMgr.showBannerAd adds an AdView to the activity's content view, hidden until its
 * ad loads, and that a second call adds no second view.
 */
package com.abroad4th.idlefishing;

import static com.abroad4th.idlefishing.Harness.idle;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.fenvania.aly.ad.AdMgr;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    @Test
    public void theBannerShowsOnceLoaded() {
        UnityPlayerActivity game = Harness.start().get();
        AdMgr.showBannerAd();
        ViewGroup screen = game.findViewById(android.R.id.content);
        // The banner is the content view's first child, because onCreate sets no layout of its
        // own.
        View banner = screen.getChildAt(0);
        // Shown before its load: only the wish is recorded.
        assertEquals(AdView.class, banner.getClass());
        assertEquals(View.GONE, banner.getVisibility());

        // A second of looper time lets the banner's load answer.
        idle(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, banner.getVisibility());
        AdMgr.showBannerAd();
        assertEquals(1, screen.getChildCount());
    }
}

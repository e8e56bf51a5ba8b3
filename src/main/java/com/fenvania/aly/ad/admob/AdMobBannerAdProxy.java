package com.fenvania.aly.ad.admob;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.fenvania.aly.ActivityUtils;
import com.fenvania.aly.ad.AdConfig;
import com.fenvania.aly.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class AdMobBannerAdProxy {
    private static final String TAG = "AdMobBannerAdProxy";
    public static String adViewBannerName = null;
    private AdView adView;

    boolean delayLoading;

    /**
     * Holds the requested visibility while the ad is not loaded. checkState applies it on the
     * first load.
     */
    Boolean adViewVisible = false;

    Boolean loaded = false;


    public AdMobBannerAdProxy(){

        addToMain();

        adView.setAdListener(createAdListener());

        load();
    }

    private AdListener createAdListener(){
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                // Only the first successful load calls checkState. Later refreshes leave
                // visibility alone.
                if (!loaded) {
                    loaded = true;
                    checkState();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // retry later
                delayToLoad();

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        };
    }

    /**
     * Retries 15 s after a failure. The Timer thread hops to the UI thread before loading. While
     * delayLoading is set, a pending retry triggers at most one load. Each failure starts a new
     * Timer, whose thread ends once its retry has run.
     */
    private void delayToLoad(){
        delayLoading = true;
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                timer.cancel();
                ActivityUtils.getMainActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (delayLoading) {
                            delayLoading = false;
                            load();
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, 15 * 1000);
    }

    /**
     * The banner sits along the bottom of the main activity's screen, hidden until checkState
     * shows it.
     */
    void addToMain(){
        adView = new AdView(ActivityUtils.getMainActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdConfig.admobBannerId);
        adView.setVisibility(View.GONE);
        ActivityUtils.getMainActivity().addContentView(adView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    private void load(){
        adView.loadAd(AdMobMgr.createAdRequest());
        LogUtil.e(TAG,  "ad unit id " + adView.getAdUnitId());
    }

    private void checkState(){

        if(adViewVisible){
            show();
        }
        else{
            hide();
        }
    }

    public boolean isReady(){
        return loaded;
    }

    /**
     * Before loading, this only records the wish, to be applied by checkState.
     */
    public void show(){
        if(isReady()) {
            adView.resume();
            adView.setVisibility(View.VISIBLE);
        }
        else{
            adViewVisible = true;
        }
    }

    public void hide(){
        if(isReady()) {
            adView.pause();
            adView.setVisibility(View.GONE);
        }
        else{
            adViewVisible = false;
        }
    }
}

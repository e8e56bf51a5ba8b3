/*
 * adAdapters starts empty and is filled outside this class; loadAll starts every load. Adapters
 * call the on* methods back with their index, which must match their place in adAdapters, because
 * onAdLoaded, onAdError and onAdClosed look the adapter up by it. Each callback logs an AnalyzeMgr
 * event keyed by source and unit id. A closed ad reloads its adapter, a failed load that is not a
 * no fill is retried a minute later, and mustShow makes the next fill show at once.
 */
package com.fenvania.aly.ad.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fenvania.aly.ad.AdConfig;
import com.fenvania.aly.ad.admob.AdMobMgr;
import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.analysis.EventName;
import com.fenvania.aly.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A waterfall of ad units: shows the first ready adapter in list order and logs what the
 * adapters report.
 */
public class AdProxy {
    private static final String TAG = "AdProxy";
    /**
     * A main-looper handler, so the delayed reloads after errors run on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    private boolean isInterstitial;
    protected List<AdAdapter> adAdapters = new ArrayList<AdAdapter>();

    /**
     * Set by mustShow: the first adapter that loads is shown at once.
     */
    private boolean showOnLoad = false;

    /**
     * The activity is not kept. Only the flag is kept, and it adds an interstitial-show event to
     * each display.
     */
    public AdProxy(Activity activity, boolean isInterstitial) {
        this.isInterstitial = isInterstitial;
    }

    public void mustShow() {
        showOnLoad = true;
    }

    public void cancleMustShow() {
        showOnLoad = false;
    }

    public void loadAll() {
        for (AdAdapter adapter : adAdapters) {
            adapter.load();
        }
    }

    public void tryShow() {
        for (AdAdapter adapter : adAdapters) {
            if (adapter.isReady()) {
                adapter.show();
                return;
            }
        }
        // When nothing is ready, the call only logs and starts no load.
        LogUtil.e(TAG, "no ad is ready");
    }

    private HashMap<String, String> createMap(AdConfig.AdSource adSource, String unitId) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Example: FACEBOOK logs "facebook" and UNITY logs "unity", while ADMOB takes
        // AdMobMgr.Ad_source instead.
        map.put(EventName.EventAdKey._Ad_Source,
                adSource == AdConfig.AdSource.ADMOB ? AdMobMgr.Ad_source : adSource.name().toLowerCase());
        map.put(EventName.EventAdKey._Ad_Id, unitId);
        return map;
    }

    public void onSendLoadRequest(AdConfig.AdSource adSource, String unitId, int index) {
        AnalyzeMgr.getSingleton().LogEvent(EventName._Ad_Request, createMap(adSource, unitId));
    }

    public void onAdLoaded(AdConfig.AdSource adSource, String unitId, int index) {
        AnalyzeMgr.getSingleton().LogEvent(EventName._Ad_Fill, createMap(adSource, unitId));
        // A one-shot flag: the first adapter of any index to load is shown, and the flag is
        // cleared before the show.
        if (showOnLoad) {
            showOnLoad = false;
            adAdapters.get(index).show();
        }
    }

    public void onAdError(AdConfig.AdSource adSource, String unitId, int errorCode, final int index, boolean noFill) {
        HashMap<String, String> map = createMap(adSource, unitId);
        map.put(EventName.EventAdKey._Ad_Cause, "" + errorCode);
        // A failed load is logged under the fill event too, told apart by the added cause key.
        AnalyzeMgr.getSingleton().LogEvent(EventName._Ad_Fill, map);
        // A no fill schedules no retry; other errors retry after 60 s, until the adapter's
        // three-failure limit stops it.
        if (!noFill) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adAdapters.get(index).load();
                }
            }, 60000);
        }
    }

    public void onAdDisplayed(AdConfig.AdSource adSource, String unitId, int index) {
        HashMap<String, String> map = createMap(adSource, unitId);
        AnalyzeMgr.getSingleton().LogEvent(EventName._Ad_Show, map);
        if (isInterstitial) {
            // An interstitial proxy logs each display twice, as an ad show and as an interstitial
            // show, with the same map.
            AnalyzeMgr.getSingleton().LogEvent(EventName._Interstitial_Show, map);
        }
    }

    /**
     * A closed ad is spent: its adapter loads the next one.
     */
    public void onAdClosed(AdConfig.AdSource adSource, String unitId, int index) {
        adAdapters.get(index).load();
    }

    public void onAdClick(AdConfig.AdSource adSource, String unitId, int index) {
        AnalyzeMgr.getSingleton().LogEvent(EventName._Ad_Click, createMap(adSource, unitId));
    }
}

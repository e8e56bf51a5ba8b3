package com.fenvania.aly.ad.base;

import android.app.Activity;

import com.fenvania.aly.ad.AdConfig;

/**
 * One ad unit of a waterfall. It reports its events to the AdProxy that owns it, with its index
 * there.
 */
public abstract class AdAdapter {
    protected Activity activity;
    protected AdProxy adProxy;
    protected String unitId;
    protected int index;
    protected AdConfig.AdSource adSource;

    /**
     * Consecutive load failures, request in flight and the time of the last request.
     */
    protected int loadErrorTimes = 0;
    protected boolean isAdLoading = false;
    protected long lastLoadTime = 0;

    public AdAdapter(Activity activity, AdProxy adProxy, String unitId, int index) {
        this.activity = activity;
        this.adProxy = adProxy;
        this.unitId = unitId;
        this.index = index;
    }

    public abstract void load();

    public abstract boolean isReady();

    public abstract void show();

    protected abstract void setAdListener();
}

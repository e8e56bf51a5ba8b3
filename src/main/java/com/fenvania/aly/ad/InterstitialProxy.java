package com.fenvania.aly.ad;

import android.app.Activity;

import com.fenvania.aly.ad.admob.AdMobInterstitialAdProxy;
import com.fenvania.aly.ad.base.AdProxy;
import com.fenvania.aly.ad.facebook.FbInterstitialAdapter;
import com.fenvania.aly.ad.unity.UnityInterstitialProxy;
import com.fenvania.aly.utils.LogUtil;
import com.fenvania.aly.utils.Utils;

public class InterstitialProxy extends AdProxy {

    public InterstitialProxy(Activity activity, String[] fbAdUnitIds, String[] admobAdUnitIds, String[] unityAdUnitIds) {
        this(activity, fbAdUnitIds, admobAdUnitIds, unityAdUnitIds, false);
    }

    private boolean checkAdUnit(String ids[], int index){
        return ids != null && ids.length > index && !Utils.StringEmptyOrNull(ids[index]);
    }

    /**
     * Adapters interleave by position: fb[0], admob[0], fb[1], admob[1], and so on, with all Unity
     * ids after. Null, short or empty slots are skipped. Each adapter's index is its position in
     * adAdapters. For example, two fb ids and one admob id give fb0, admob0, fb1.
     */
    public InterstitialProxy(Activity activity, String[] fbAdUnitIds, String[] admobAdUnitIds, String[] unityAdUnitIds, boolean showInStart ) {
        super(activity, true);
        int size = 0;
        if(fbAdUnitIds != null) {
            size = fbAdUnitIds.length;
        }
        // size is the longer of the two arrays, so neither list is cut short.
        if(admobAdUnitIds != null && size < admobAdUnitIds.length) {
            size = admobAdUnitIds.length;
        }
        for (int i = 0; i < size; i++) {
            if(checkAdUnit(fbAdUnitIds, i)){
                adAdapters.add(new FbInterstitialAdapter(activity, this, fbAdUnitIds[i], adAdapters.size()));
            }
            if(checkAdUnit(admobAdUnitIds, i)){
                adAdapters.add(new AdMobInterstitialAdProxy(activity, this, admobAdUnitIds[i], adAdapters.size()));
            }
        }

        if(unityAdUnitIds != null) {
            for (int i = 0; i < unityAdUnitIds.length; i++) {
                if(!unityAdUnitIds[i].equals("")) {
                    adAdapters.add(new UnityInterstitialProxy(activity, this,unityAdUnitIds[i], adAdapters.size()));
                }
            }
        }
        LogUtil.e("Intersitial size ", adAdapters.size() + " ");
        // Only the SplashEnd proxy passes true. mustShow is called before loadAll issues any
        // request.
        if(showInStart) {
            mustShow();
        }
        loadAll();
    }
}

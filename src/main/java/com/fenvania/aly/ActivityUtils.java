package com.fenvania.aly;

import android.app.Activity;

import com.abroad4th.idlefishing.UnityPlayerActivity;

public class ActivityUtils {
    /**
     * The game's activity, once it has been created.
     */
    public static Activity getMainActivity() {
        return UnityPlayerActivity.app;
    }
}

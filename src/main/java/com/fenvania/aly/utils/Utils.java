/*
 * Static helpers for the ad and analytics code: a string emptiness test, a check for the Facebook
 * app's package, and device facts read from Android settings, resources and Build.
 */
package com.fenvania.aly.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

public class Utils {
    /**
     * Lets the Facebook rewarded videos load even when the Facebook app is not installed.
     */
    public static boolean isBuyFb = false;

    public static boolean StringEmptyOrNull(String s) {
        // Both null and the empty string count as empty; a string of spaces does not.
        return s == null || s.length() == 0;
    }

    public static boolean isFacebookExist(Context context) {
        try {
            // Looks up the Facebook app's package; a missing package throws, and that gives false.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Never null, since AnalyzeMgr logs it with toString.
     */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * {width, height} in pixels.
     */
    public static int[] getWindow(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    public static long getCurrentTimes() {
        // Milliseconds since the epoch, read from the wall clock.
        return System.currentTimeMillis();
    }
}

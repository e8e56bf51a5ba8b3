package com.abroad4th.idlefishing;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the game as Android does and reads what reached AppsFlyer and the game, from the log
 * lines of their stand-ins.
 */
final class Harness {
    static ActivityController<UnityPlayerActivity> start() {
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    static void installFacebook() {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
    }

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * AppsFlyer events of that name that hold every part.
     */
    static int events(String eventName, String... parts) {
        return count("AppsFlyer", eventName + " ", parts);
    }

    /**
     * Messages that the game received, such as "AdMgr.RewardVideoReward(4)".
     */
    static int toGame(String message) {
        return count("UnityPlayer", message);
    }

    static int count(String tag, String start, String... parts) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            boolean all = item.msg.startsWith(start);
            for (String part : parts) {
                all &= item.msg.contains(part);
            }
            n += all ? 1 : 0;
        }
        return n;
    }
}

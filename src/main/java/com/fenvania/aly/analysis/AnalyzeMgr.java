/*
 * Sends the app's analytics events to AppsFlyer. init must run first: it names the events after
 * the game, stores the context that every send uses, gathers device data and starts two timed
 * tasks, one for user data and one for an alive event. Resume and pause track play time, but they
 * skip while an ad has the app flagged as left. Any LogEvent overload ends in the Map form, which
 * writes a log line and calls trackEvent.
 */
package com.fenvania.aly.analysis;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.utils.LogUtil;
import com.fenvania.aly.utils.TimeTask;
import com.fenvania.aly.utils.Utils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

public class AnalyzeMgr {
    private static final String Tag = "AnalyzeMgr";

    private static volatile AnalyzeMgr singleton;

    private AnalyzeMgr() {
    }

    /**
     * Double-checked locking on a volatile field yields one instance even when several threads
     * call at once.
     */
    public static AnalyzeMgr getSingleton() {
        if (singleton == null) {
            synchronized (AnalyzeMgr.class) {
                if (singleton == null) {
                    singleton = new AnalyzeMgr();
                }
            }
        }
        return singleton;
    }

    private static Context mContext;
    static Map<String, Object> userData;

    public static void init(Context context, String gameName) {
        // Names are set before any event fires, so even _App_Start already carries the given game
        // name.
        EventName.setGameName(gameName);
        AnalyzeMgr.mContext = context;
        userData = new HashMap<>();
        userData.put("androidID", Utils.getAndroidId(mContext));
        int[] windowResolution = Utils.getWindow(mContext);
        // Index 0 and index 1 are joined with "x"; for example, {1080, 1920} gives "1080x1920".
        userData.put("resolution", windowResolution[0] + "x" + windowResolution[1]);
        userData.put("models", Utils.getModel());
        userData.put("osVersion", Utils.getVersion());

        AnalyzeMgr.getSingleton().startTimer();
        AnalyzeMgr.getSingleton().LogEvent(EventName._App_Start);

        HashMap<String, String> map = new HashMap<>();
        map.put("install", Utils.isFacebookExist(context) ? "1" : "0");
        AnalyzeMgr.getSingleton().LogEvent(EventName._Fb_Installed, map);

        startAppLiveTimer();
    }

    private TimeTask task;
    /**
     * Five minutes: 5 * 60 * 1000 = 300000 ms, passed to TimeTask with the user-data task.
     */
    private final int delayTime = 5 * 60 * 1000;

    private void startTimer() {
        task = new TimeTask(delayTime, new TimerTask() {
            @Override
            public void run() {
                AnalyzeMgr.getSingleton().LogEvent(EventName._User, userData);
            }
        });
        task.start();
    }

    /**
     * Thirty minutes: 30 * 60 * 1000 = 1800000 ms.
     */
    private static int appLiveDelayTime = 30 * 60 * 1000;
    private static int index;
    private static TimeTask appLiveTask;

    private static void startAppLiveTimer() {
        appLiveTask = new TimeTask(appLiveDelayTime, new TimerTask() {
            @Override
            public void run() {
                Map<String, String> o = new HashMap<>();
                // index starts at 0, so the first run reports live "0"; index is then set to 1, so
                // any later run reports "1".
                o.put("live",index+"");
                index = 1;
                AnalyzeMgr.getSingleton().LogEvent(EventName._App_Alive,o);
            }
        });
        appLiveTask.start();
    }

    /**
     * Non-null json is parsed by Gson into a String-to-Object map; null json only logs the name
     * and sends the event with no data.
     */
    public void LogEvent(String eventName, String json) {
        Map<String, Object> o = null;
        if (json != null) {
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            o = new Gson().fromJson(json, type);
        } else {
            LogUtil.e(Tag, "eventName " + eventName);
        }
        LogEvent(eventName, o);

    }

    /**
     * Builds a log line such as "name   k:v   " from each entry, then passes the original map to
     * AppsFlyer with the context saved by init.
     */
    public void LogEvent(String eventName, Map data) {
        Bundle o = new Bundle();
        if (data != null) {
            StringBuilder b = new StringBuilder();
            b.append(eventName + "   ");
            for (Object obj : data.entrySet()) {
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) obj;
                b.append(entry.getKey() + ":" + entry.getValue() + "   ");
                o.putString(entry.getKey().toString(), entry.getValue().toString());
            }
            LogUtil.e(Tag, b.toString());
        } else {
            LogUtil.e(Tag, "eventName  " + eventName);
        }
        AppsFlyerLib.getInstance().trackEvent(mContext, eventName, data);
    }

    public void LogEvent(String eventName) {
        LogEvent(eventName, (Map) null);
    }


    /**
     * Set when the class loads, so a pause before any resume measures from that moment.
     */
    private static long enterTime = Utils.getCurrentTimes();

    public static void onAppResume() {
        // While an ad has the app flagged as left, enterTime is not reset and no resume event is
        // sent.
        if (AdMgr.causeAdLeavingApplication) {
            return;
        }
        enterTime = Utils.getCurrentTimes();
        AnalyzeMgr.getSingleton().LogEvent(EventName._App_Resume);
    }

    public static void onAppPause() {
        if (AdMgr.causeAdLeavingApplication) {
            return;
        }
        // The duration is in whatever unit Utils.getCurrentTimes returns; for example, entering at
        // 1000 and leaving at 61000 sends time "60000".
        long playTime = Utils.getCurrentTimes() - enterTime;
        Map<String, String> o = new HashMap<>();
        o.put("time", playTime + "");
        AnalyzeMgr.getSingleton().LogEvent(EventName._App_Leave, o);
    }

    public static void onAppQuit() {
        // Requires init to have run, since task is null before that. Stops both timers.
        getSingleton().task.stop();
        appLiveTask.stop();
    }
}

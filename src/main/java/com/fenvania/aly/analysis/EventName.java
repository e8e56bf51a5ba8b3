/*
 * Holds the event names, each built as the game name plus a fixed suffix. A static block builds
 * them from the default name, and AnalyzeMgr.init rebuilds them for the real game.
 */
package com.fenvania.aly.analysis;

public class EventName {
    public static String gameName = "idlefishing";
    /**
     * Named after the default game until setGameName names them after the game that
     * AnalyzeMgr.init is given.
     */
    public static String _User;
    public static String _App_Start;
    public static String _App_Leave;
    public static String _App_Resume;
    public static String _App_Alive;
    public static String _Ad_Request;
    public static String _Ad_Fill;
    public static String _Ad_Show;
    public static String _Interstitial_Show;
    public static String _Video_show;
    public static String _Ad_Click;
    public static String _Ad_AppsFlyer;
    public static String _Fb_Installed;
    public static String _ad_trigger_show;
    public static String _video_reward;

    static {
        setGameName(gameName);
    }

    /**
     * Package-private and called by AnalyzeMgr.init; for example, "mygame" gives
     * "mygame_app_start" and "mygame_video_reward".
     */
    static void setGameName(String name) {
        gameName = name;
        _User = gameName + "_user";
        _App_Start = gameName + "_app_start";
        _App_Leave = gameName + "_app_leave";
        _App_Resume = gameName + "_app_resume";
        // The suffix is "_app_live", not "_app_alive".
        _App_Alive = gameName + "_app_live";
        _Ad_Request = gameName + "_ad_request";
        _Ad_Fill = gameName + "_ad_fill";
        _Ad_Show = gameName + "_ad_show";
        _Interstitial_Show = gameName + "_interstitial_show";
        _Video_show = gameName + "_video_show";
        _Ad_Click = gameName + "_ad_click";
        // The suffix is "_af_channel".
        _Ad_AppsFlyer = gameName + "_af_channel";
        _Fb_Installed = gameName + "_fb_install";
        _ad_trigger_show = gameName + "_ad_trigger_show";
        _video_reward = gameName + "_video_reward";
    }

    /**
     * The keys match the literal strings that UnityAdMgr puts into its parameter maps.
     */
    public class EventAdKey {
        public static final String _Ad_Entry = "entry";
        public static final String _Ad_Cause = "ad_cause";
        public static final String _Ad_Id = "ad_id";
        public static final String _Ad_Source = "ad_source";

    }

}

package com.abroad4th.idlefishing;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.fenvania.aly.RewardVideoCallback;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.view.LoadingRewardVideoView;
import com.unity3d.player.UnityPlayer;

/**
 * The game's launcher activity. The Unity engine's player view is not rebuilt here: this starts
 * the analytics and the ads, hands the lifecycle on to them and tells the game of rewards.
 */
public class UnityPlayerActivity extends Activity implements RewardVideoCallback, LoadingRewardVideoView {
    public static UnityPlayerActivity app;

    private AlertDialog loadingWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        AnalyzeMgr.init(this, "idlefishing");
        AdMgr.init(this, false);
    }

    /**
     * AnalyzeMgr goes first: AdMgr.onResume clears the flag that marks a leave caused by an ad.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AnalyzeMgr.onAppResume();
        AdMgr.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyzeMgr.onAppPause();
        AdMgr.onPause(this);
    }

    @Override
    protected void onDestroy() {
        AdMgr.onDestroy(this);
        AnalyzeMgr.onAppQuit();
        super.onDestroy();
    }

    @Override
    public void rewardVideoReward() {
        UnityPlayer.UnitySendMessage("AdMgr", "RewardVideoReward", "" + AdMgr.rewardVideoEntry);
    }

    @Override
    public void rewardVideoClose() {
        UnityPlayer.UnitySendMessage("AdMgr", "RewardVideoClose", "");
    }

    @Override
    public void showLoadingRewardVideoWindow() {
        if (loadingWindow == null) {
            loadingWindow = new AlertDialog.Builder(this).setMessage("Loading video...").create();
        }
        loadingWindow.show();
    }

    @Override
    public void hideLoadingRewardVideoWindow() {
        loadingWindow.dismiss();
    }

    @Override
    public boolean isShowing() {
        return loadingWindow != null && loadingWindow.isShowing();
    }
}

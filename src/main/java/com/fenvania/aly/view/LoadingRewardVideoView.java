package com.fenvania.aly.view;

/**
 * Implemented by the main activity: the window shown while no rewarded video is ready.
 */
public interface LoadingRewardVideoView {
    void showLoadingRewardVideoWindow();

    void hideLoadingRewardVideoWindow();

    boolean isShowing();
}

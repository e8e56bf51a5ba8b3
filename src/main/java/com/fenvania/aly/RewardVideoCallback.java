package com.fenvania.aly;

/**
 * Implemented by the main activity: tells the game of a rewarded video's reward and close.
 */
public interface RewardVideoCallback {
    void rewardVideoReward();

    void rewardVideoClose();
}

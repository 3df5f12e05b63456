package com.seltarel.light2345.sdk.ad;

import com.bytedance.msdk.api.reward.RewardItem;

/**
 * Reward video callbacks with empty defaults, so a subclass overrides only the events it needs.
 */
public abstract class RewardAdListener2 {
    public void onRewardReady() {}

    public void onRewardStart() {}

    public void onRewardShown() {}

    public void onRewardSkip() {}

    public void onRewardExposed() {}

    public void onRewardComplete() {}

    public void onRewardVerified() {}

    public void onRewardClick() {}

    public void onRewarded(RewardItem rewardItem) {}

    public void onRewardError(int code, String message) {}

    public void onRewardDismiss() {}

    public void onRewardShowError(int code, String message) {}
}

/*
 * Reward video ad callbacks, each an empty default, so a subclass overrides only the events it
 * handles; onRewardVerify passes the SDK's RewardItem and the error callbacks carry a code and
 * message.
 */
package com.seltarel.light2345.sdk.ad;

import com.bytedance.msdk.api.reward.RewardItem;

public abstract class RewardVideoListener {
    public void onRewardVideoComplete() {}

    public void onRewardLoaded() {}

    public void onRewardShown() {}

    public void onRewardVideoError() {}

    public void onReward() {}

    public void onRewardCached() {}

    public void onRewardSkipped() {}

    public void onRewardClick() {}

    public void onRewardVerify(RewardItem rewardItem) {}

    public void onRewardError(int code, String message) {}

    public void onRewardDismiss() {}

    public void onRewardShowError(int code, String message) {}
}

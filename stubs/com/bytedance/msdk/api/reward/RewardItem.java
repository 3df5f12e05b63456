/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the reward a reward video verifies
   (GMRewardedAdListener.onRewardVerify). The app only passes it on, so it has no members here. */
package com.bytedance.msdk.api.reward;

public interface RewardItem {
}

/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): events of a shown reward video. The placeholder
   reports onRewardedAdShow once on screen, then onVideoComplete and onRewardVerify when its play ends, and on a tap
   onRewardClick then onRewardedAdClosed; the others are never called. */
package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

public interface GMRewardedAdListener {
    void onRewardClick();

    void onRewardVerify(RewardItem rewardItem);

    void onRewardedAdClosed();

    void onRewardedAdShow();

    void onRewardedAdShowFail(AdError adError);

    void onSkippedVideo();

    void onVideoComplete();

    void onVideoError();
}

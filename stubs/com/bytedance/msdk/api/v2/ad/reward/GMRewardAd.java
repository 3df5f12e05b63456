/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a reward video. Loading gives (posted)
   onRewardVideoAdLoad then onRewardVideoCached, ready from then on, or onRewardVideoLoadFail for an empty unit id.
   showRewardAd puts the placeholder over the whole activity: onRewardedAdShow once on screen; its play ends right
   after with onVideoComplete and onRewardVerify; a tap gives onRewardClick, removes it and gives onRewardedAdClosed
   (closed before its play ends, there is no reward). */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.FullScreenAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd extends FullScreenAd<GMRewardedAdListener> {
    public GMRewardAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        load(0, 0, callback::onRewardVideoLoadFail, () -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        show(activity, GMRewardedAdListener::onRewardedAdShow, l -> {
            l.onVideoComplete();
            l.onRewardVerify(new RewardItem() {
            });
        }, GMRewardedAdListener::onRewardClick, GMRewardedAdListener::onRewardedAdClosed);
    }
}

/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a reward video. Loading gives (posted)
   onRewardVideoAdLoad then onRewardVideoCached, ready from then on, or onRewardVideoLoadFail for an empty unit id.
   showRewardAd puts the placeholder over the whole activity: onRewardedAdShow once on screen; its play ends right
   after with onVideoComplete and onRewardVerify; a tap gives onRewardClick, removes it and gives onRewardedAdClosed
   (closed before its play ends, there is no reward). */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.PlaceholderAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd {
    private final String adUnitId;
    private GMRewardedAdListener listener;
    private boolean ready;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        final AdError error = PlaceholderAd.checkUnitId(adUnitId);
        PlaceholderAd.post(() -> {
            if (error != null) {
                callback.onRewardVideoLoadFail(error);
                return;
            }
            ready = true;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        PlaceholderAd.showOver(activity, 0, 0, () -> {
            if (listener != null) {
                listener.onRewardedAdShow();
            }
        }, () -> {
            if (listener != null) {
                listener.onVideoComplete();
                listener.onRewardVerify(new RewardItem() {
                });
            }
        }, () -> {
            if (listener != null) {
                listener.onRewardClick();
            }
        }, () -> {
            if (listener != null) {
                listener.onRewardedAdClosed();
            }
        });
    }
}

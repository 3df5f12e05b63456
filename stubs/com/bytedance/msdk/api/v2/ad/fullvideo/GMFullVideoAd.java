/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a full video. Loading gives (posted)
   onFullVideoAdLoad then onFullVideoCached, ready from then on, or onFullVideoLoadFail for an empty unit id.
   showFullAd puts the placeholder over the whole activity: onFullVideoAdShow once on screen, onVideoComplete when its
   play ends (right after), and a tap gives onFullVideoAdClick, removes it and gives onFullVideoAdClosed. */
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.PlaceholderAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

public class GMFullVideoAd {
    private final String adUnitId;
    private GMFullVideoAdListener listener;
    private boolean ready;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotFullVideo slot, final GMFullVideoAdLoadCallback callback) {
        final AdError error = PlaceholderAd.checkUnitId(adUnitId);
        PlaceholderAd.post(() -> {
            if (error != null) {
                callback.onFullVideoLoadFail(error);
                return;
            }
            ready = true;
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        PlaceholderAd.showOver(activity, 0, 0, () -> {
            if (listener != null) {
                listener.onFullVideoAdShow();
            }
        }, () -> {
            if (listener != null) {
                listener.onVideoComplete();
            }
        }, () -> {
            if (listener != null) {
                listener.onFullVideoAdClick();
            }
        }, () -> {
            if (listener != null) {
                listener.onFullVideoAdClosed();
            }
        });
    }
}

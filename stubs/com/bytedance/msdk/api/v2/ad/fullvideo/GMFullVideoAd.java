/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a full video. Loading gives (posted)
   onFullVideoAdLoad then onFullVideoCached, ready from then on, or onFullVideoLoadFail for an empty unit id.
   showFullAd puts the placeholder over the whole activity: onFullVideoAdShow once on screen, onVideoComplete when its
   play ends (right after), and a tap gives onFullVideoAdClick, removes it and gives onFullVideoAdClosed. */
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.FullScreenAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

public class GMFullVideoAd extends FullScreenAd<GMFullVideoAdListener> {
    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMAdSlotFullVideo slot, GMFullVideoAdLoadCallback callback) {
        load(0, 0, callback::onFullVideoLoadFail, () -> {
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        });
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        show(activity, GMFullVideoAdListener::onFullVideoAdShow, GMFullVideoAdListener::onVideoComplete,
                GMFullVideoAdListener::onFullVideoAdClick, GMFullVideoAdListener::onFullVideoAdClosed);
    }
}

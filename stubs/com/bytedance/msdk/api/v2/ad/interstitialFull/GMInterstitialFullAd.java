/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a full-screen interstitial. Loading gives (posted)
   onInterstitialFullAdLoad then onInterstitialFullCached, ready from then on, or onInterstitialFullLoadFail for an
   empty unit id. showAd puts the placeholder, of the slot's size (else the whole activity), over the activity:
   onInterstitialFullShow once on screen, onVideoComplete when its play ends (right after), and a tap gives
   onInterstitialFullClick, removes it and gives onInterstitialFullClosed. */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.FullScreenAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd extends FullScreenAd<GMInterstitialFullAdListener> {
    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        load(slot.getWidth(), slot.getHeight(), callback::onInterstitialFullLoadFail, () -> {
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        show(activity, GMInterstitialFullAdListener::onInterstitialFullShow,
                GMInterstitialFullAdListener::onVideoComplete, GMInterstitialFullAdListener::onInterstitialFullClick,
                GMInterstitialFullAdListener::onInterstitialFullClosed);
    }
}

/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a full-screen interstitial. Loading gives (posted)
   onInterstitialFullAdLoad then onInterstitialFullCached, ready from then on, or onInterstitialFullLoadFail for an
   empty unit id. showAd puts the placeholder, of the slot's size (else the whole activity), over the activity:
   onInterstitialFullShow once on screen, onVideoComplete when its play ends (right after), and a tap gives
   onInterstitialFullClick, removes it and gives onInterstitialFullClosed. */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.PlaceholderAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd {
    private final String adUnitId;
    private GMAdSlotInterstitialFull slot;
    private GMInterstitialFullAdListener listener;
    private boolean ready;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(final GMAdSlotInterstitialFull slot, final GMInterstitialFullAdLoadCallback callback) {
        final AdError error = PlaceholderAd.checkUnitId(adUnitId);
        PlaceholderAd.post(() -> {
            if (error != null) {
                callback.onInterstitialFullLoadFail(error);
                return;
            }
            this.slot = slot;
            ready = true;
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        PlaceholderAd.showOver(activity, PlaceholderAd.dp(activity, slot.getWidth()),
                PlaceholderAd.dp(activity, slot.getHeight()), () -> {
                    if (listener != null) {
                        listener.onInterstitialFullShow();
                    }
                }, () -> {
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                }, () -> {
                    if (listener != null) {
                        listener.onInterstitialFullClick();
                    }
                }, () -> {
                    if (listener != null) {
                        listener.onInterstitialFullClosed();
                    }
                });
    }
}

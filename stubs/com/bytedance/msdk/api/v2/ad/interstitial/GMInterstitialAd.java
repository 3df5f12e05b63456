/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): an interstitial. Loading gives (posted)
   onInterstitialLoad, after which it is ready, or onInterstitialLoadFail for an empty unit id. showAd puts the
   placeholder, of the slot's size, over the activity: onInterstitialShow once on screen, and a tap gives
   onInterstitialAdClick, removes it and gives onInterstitialClosed. */
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.PlaceholderAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

public class GMInterstitialAd {
    private final String adUnitId;
    private GMAdSlotInterstitial slot;
    private GMInterstitialAdListener listener;
    private boolean ready;

    public GMInterstitialAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(final GMAdSlotInterstitial slot, final GMInterstitialAdLoadCallback callback) {
        final AdError error = PlaceholderAd.checkUnitId(adUnitId);
        PlaceholderAd.post(() -> {
            if (error != null) {
                callback.onInterstitialLoadFail(error);
                return;
            }
            this.slot = slot;
            ready = true;
            callback.onInterstitialLoad();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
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
                        listener.onInterstitialShow();
                    }
                }, null, () -> {
                    if (listener != null) {
                        listener.onInterstitialAdClick();
                    }
                }, () -> {
                    if (listener != null) {
                        listener.onInterstitialClosed();
                    }
                });
    }
}

/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): an interstitial. Loading gives (posted)
   onInterstitialLoad, after which it is ready, or onInterstitialLoadFail for an empty unit id. showAd puts the
   placeholder, of the slot's size, over the activity: onInterstitialShow once on screen, and a tap gives
   onInterstitialAdClick, removes it and gives onInterstitialClosed. */
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.FullScreenAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

public class GMInterstitialAd extends FullScreenAd<GMInterstitialAdListener> {
    public GMInterstitialAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMAdSlotInterstitial slot, GMInterstitialAdLoadCallback callback) {
        load(slot.getWidth(), slot.getHeight(), callback::onInterstitialLoadFail, callback::onInterstitialLoad);
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        show(activity, GMInterstitialAdListener::onInterstitialShow, null,
                GMInterstitialAdListener::onInterstitialAdClick, GMInterstitialAdListener::onInterstitialClosed);
    }
}

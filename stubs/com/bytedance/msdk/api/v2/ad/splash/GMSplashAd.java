/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a splash. Loading gives (posted) onSplashAdLoadSuccess,
   or onSplashAdLoadFail for an empty unit id. showAd puts the placeholder, of the slot's size (px, else filling it),
   into the container: onAdShow once on screen, then after a 5 s count-down it is removed with onAdDismiss; a tap
   gives onAdClicked, removes it and gives onAdDismiss. */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.PlaceholderAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd {
    private static final long COUNT_DOWN_MS = 5000;

    private final Activity activity;
    private final String adUnitId;
    private GMAdSlotSplash slot;
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final GMAdSlotSplash slot, final GMSplashAdLoadCallback callback) {
        PlaceholderAd.load(adUnitId, callback::onSplashAdLoadFail, () -> {
            this.slot = slot;
            callback.onSplashAdLoadSuccess();
        });
    }

    public void showAd(ViewGroup container) {
        if (slot == null) {
            return;
        }
        final View[] view = new View[1];
        final Runnable dismiss = () -> {
            PlaceholderAd.remove(view[0]);
            if (listener != null) {
                listener.onAdDismiss();
            }
        };
        view[0] = PlaceholderAd.create(activity, slot.getWidth(), slot.getHeight(), v -> {
            if (listener != null) {
                listener.onAdShow();
            }
            v.postDelayed(dismiss, COUNT_DOWN_MS);
        }, v -> {
            v.removeCallbacks(dismiss);
            if (listener != null) {
                listener.onAdClicked();
            }
            dismiss.run();
        });
        container.addView(view[0]);
    }
}

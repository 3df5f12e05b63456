/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a banner. Loading gives (posted) onAdLoaded and a
   placeholder banner view of the slot's size, or onAdFailedToLoad for an empty unit id. Once the view is on screen the
   listener gets onAdShow, and onAdClicked on every tap. */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.PlaceholderAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public class GMBannerAd {
    private final Activity activity;
    private final String adUnitId;
    private GMBannerAdListener listener;
    private View bannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final GMAdSlotBanner slot, final GMBannerAdLoadCallback callback) {
        PlaceholderAd.load(adUnitId, callback::onAdFailedToLoad, () -> {
            bannerView = PlaceholderAd.create(activity, PlaceholderAd.dp(activity, slot.getWidth()),
                    PlaceholderAd.dp(activity, slot.getHeight()), v -> {
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }, v -> {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    });
            callback.onAdLoaded();
        });
    }

    public View getBannerView() {
        return bannerView;
    }
}

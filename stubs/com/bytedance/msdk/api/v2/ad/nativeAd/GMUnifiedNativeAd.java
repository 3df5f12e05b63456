/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a native load. It gives (posted) onAdLoaded with as
   many placeholder ads as the slot asks, or onAdLoadedFail for an empty unit id. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.PlaceholderAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd {
    private final Activity activity;
    private final String adUnitId;

    public GMUnifiedNativeAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(final GMAdSlotNative slot, final GMNativeAdLoadCallback callback) {
        PlaceholderAd.load(adUnitId, callback::onAdLoadedFail, () -> {
            List<GMNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new GMNativeAd(activity, slot));
            }
            callback.onAdLoaded(ads);
        });
    }
}

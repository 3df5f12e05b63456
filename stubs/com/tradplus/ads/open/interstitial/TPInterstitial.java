package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tradplus.ads.base.PlaceholderAd;
import com.tradplus.ads.base.bean.TPAdInfo;

/**
 * Stand-in for the TradPlus SDK (com.tradplus.ads): an interstitial, the placeholder shown full screen
 * until the user closes it. With autoLoad the next ad is loaded after one is closed.
 */
public class TPInterstitial {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final boolean autoLoad;
    private String sceneId;
    private InterstitialAdListener listener;
    private boolean ready;

    public TPInterstitial(Context context, String adUnitId, boolean autoLoad) {
        this.adUnitId = adUnitId;
        this.autoLoad = autoLoad;
    }

    public void entryAdScenario(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                if (listener != null) {
                    listener.onAdFailed(PlaceholderAd.emptyUnitIdError());
                }
                return;
            }
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(new TPAdInfo(adUnitId, sceneId));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows the loaded ad once; without one it does nothing.
     */
    public void showAd(Activity activity, String sceneId) {
        if (!ready) {
            return;
        }
        ready = false;
        final TPAdInfo info = new TPAdInfo(adUnitId, sceneId);
        PlaceholderAd.showFullScreen(activity, () -> {
            if (listener != null) {
                listener.onAdClicked(info);
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClosed(info);
            }
            if (autoLoad) {
                loadAd();
            }
        });
        if (listener != null) {
            listener.onAdImpression(info);
        }
    }
}

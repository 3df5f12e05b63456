package com.tradplus.ads.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

/**
 * Stand-in for the TradPlus SDK (com.tradplus.ads): not an SDK class, the part TPInterstitial and
 * TPReward share. A show puts the placeholder full screen (in a dialog) until the user closes it with
 * back; with autoLoad the next ad is loaded after one is closed.
 */
public abstract class FullScreenAd<L extends FullScreenAd.Listener> {

    /** The callbacks the interstitial and reward listeners share. */
    public interface Listener {

        void onAdLoaded(TPAdInfo tpAdInfo);

        void onAdClicked(TPAdInfo tpAdInfo);

        void onAdImpression(TPAdInfo tpAdInfo);

        void onAdFailed(TPAdError tpAdError);

        void onAdClosed(TPAdInfo tpAdInfo);

        void onAdVideoError(TPAdInfo tpAdInfo);
    }

    private final String adUnitId;
    private final boolean autoLoad;
    private String sceneId;
    private boolean ready;
    protected L listener;

    protected FullScreenAd(String adUnitId, boolean autoLoad) {
        this.adUnitId = adUnitId;
        this.autoLoad = autoLoad;
    }

    public void entryAdScenario(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        PlaceholderAd.load(adUnitId, error -> {
            if (listener != null) {
                listener.onAdFailed(error);
            }
        }, () -> {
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
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(PlaceholderAd.createView(activity, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, () -> {
                    if (listener != null) {
                        listener.onAdClicked(info);
                    }
                }));
        dialog.setOnDismissListener(d -> {
            closed();
            if (listener != null) {
                listener.onAdClosed(info);
            }
            if (autoLoad) {
                loadAd();
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onAdImpression(info);
        }
        shown(info);
    }

    /** After onAdImpression; nothing here. */
    protected void shown(TPAdInfo info) {
    }

    /** When the user closes the ad, before onAdClosed; nothing here. */
    protected void closed() {
    }
}

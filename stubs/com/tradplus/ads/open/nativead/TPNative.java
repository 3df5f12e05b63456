/*
 * Builds native ads locally: loadAd posts one grey placeholder view, sized from setAdSize in dp,
 * and reports load, click and impression to the listener, whereas the real TradPlus SDK requests
 * its ads from ad networks over the network.
 */
package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tradplus.ads.base.PlaceholderAd;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TradPlus SDK (com.tradplus.ads): a native (template or draw) ad; a load gives one
 * placeholder view of the size set by setAdSize (dp; full width and wrap height when not set).
 */
public class TPNative {

    private final Context context;
    private final String adUnitId;
    private String sceneId;
    private NativeAdListener listener;
    private int width;
    private int height;
    private View adView;

    public TPNative(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void entryAdScenario(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void setAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void loadAd() {
        PlaceholderAd.load(adUnitId, error -> {
            if (listener != null) {
                listener.onAdLoadFailed(error);
            }
        }, () -> {
            final TPAdInfo info = new TPAdInfo(adUnitId, sceneId);
            adView = PlaceholderAd.createView(context,
                    width > 0 ? PlaceholderAd.dp(context, width) : ViewGroup.LayoutParams.MATCH_PARENT,
                    height > 0 ? PlaceholderAd.dp(context, height) : ViewGroup.LayoutParams.WRAP_CONTENT,
                    () -> {
                        if (listener != null) {
                            listener.onAdClicked(info);
                        }
                    });
            PlaceholderAd.whenShown(adView, () -> {
                if (listener != null) {
                    listener.onAdImpression(info);
                }
            });
            if (listener != null) {
                listener.onAdLoaded(info, new TPBaseAd(adView));
            }
        });
    }

    /**
     * The views of the last load (draw feed), empty before one.
     */
    public List<View> getDrawNativeAdList() {
        List<View> views = new ArrayList<>();
        if (adView != null) {
            views.add(adView);
        }
        return views;
    }
}

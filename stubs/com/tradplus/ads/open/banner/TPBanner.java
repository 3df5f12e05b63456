package com.tradplus.ads.open.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tradplus.ads.base.PlaceholderAd;
import com.tradplus.ads.base.bean.TPAdInfo;

/**
 * Stand-in for the TradPlus SDK (com.tradplus.ads): a banner view; a load puts the placeholder, full
 * width and BANNER_HEIGHT_DP high, into it in place of the previous one.
 */
public class TPBanner extends FrameLayout {

    private static final int BANNER_HEIGHT_DP = 50;

    private BannerAdListener listener;

    public TPBanner(Context context) {
        super(context);
    }

    /**
     * Records that the user reached the ad's scene; the placeholder has no statistics to send.
     */
    public void entryAdScenario(String sceneId) {
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, String sceneId) {
        PlaceholderAd.load(adUnitId, error -> {
            if (listener != null) {
                listener.onAdLoadFailed(error);
            }
        }, () -> {
            final TPAdInfo info = new TPAdInfo(adUnitId, sceneId);
            View adView = PlaceholderAd.createView(getContext(), ViewGroup.LayoutParams.MATCH_PARENT,
                    PlaceholderAd.dp(getContext(), BANNER_HEIGHT_DP), () -> {
                        if (listener != null) {
                            listener.onAdClicked(info);
                        }
                    });
            removeAllViews();
            addView(adView);
            if (listener != null) {
                listener.onAdLoaded(info);
            }
            PlaceholderAd.whenShown(adView, () -> {
                if (listener != null) {
                    listener.onAdImpression(info);
                }
            });
        });
    }
}

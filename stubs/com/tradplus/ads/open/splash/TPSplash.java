package com.tradplus.ads.open.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tradplus.ads.base.PlaceholderAd;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

import java.util.Map;

/**
 * Stand-in for the TradPlus SDK (com.tradplus.ads): a splash, the placeholder filling the container
 * given to showAd; it closes itself when its COUNTDOWN_MILLIS countdown ends.
 */
public class TPSplash {

    private static final long COUNTDOWN_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String adUnitId;
    private SplashAdListener listener;
    private View adView;
    private boolean ready;

    public TPSplash(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /**
     * Options for the ad networks (e.g. GDT_halfSplash); the placeholder has none to pass them to.
     */
    public void setCustomParams(Map<String, Object> customParams) {
    }

    public void setAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * The container is for networks that render while loading; the placeholder shows in showAd.
     */
    public void loadAd(ViewGroup adContainer) {
        PlaceholderAd.load(adUnitId, error -> {
            if (listener != null) {
                listener.onAdLoadFailed(error);
            }
        }, () -> {
            final TPAdInfo info = new TPAdInfo(adUnitId, null);
            adView = PlaceholderAd.createView(activity, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, () -> {
                        if (listener != null) {
                            listener.onAdClicked(info);
                        }
                    });
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(info, new TPBaseAd(adView));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows the loaded ad once in the container; without one it does nothing.
     */
    public void showAd(ViewGroup container) {
        if (!ready || container == null) {
            return;
        }
        ready = false;
        final TPAdInfo info = new TPAdInfo(adUnitId, null);
        final View view = adView;
        container.addView(view);
        if (listener != null) {
            listener.onAdImpression(info);
        }
        handler.postDelayed(() -> {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (listener != null) {
                listener.onAdClosed(info);
            }
        }, COUNTDOWN_MILLIS);
    }
}

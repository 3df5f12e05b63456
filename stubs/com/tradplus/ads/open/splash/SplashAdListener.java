package com.tradplus.ads.open.splash;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

/**
 * Stand-in for the TradPlus SDK (com.tradplus.ads): splash callbacks, each empty, override what you need.
 * Order: onAdLoaded (or onAdLoadFailed); after showAd onAdImpression, onAdClicked on each click,
 * onAdClosed when the countdown ends. The placeholder has no zoom-out, so onZoomOut* are not called.
 */
public class SplashAdListener {

    public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
    }

    public void onAdLoadFailed(TPAdError tpAdError) {
    }

    public void onAdShowFailed(TPAdInfo tpAdInfo) {
    }

    public void onAdImpression(TPAdInfo tpAdInfo) {
    }

    public void onAdClicked(TPAdInfo tpAdInfo) {
    }

    public void onZoomOutStart(TPAdInfo tpAdInfo) {
    }

    public void onZoomOutEnd(TPAdInfo tpAdInfo) {
    }

    public void onAdClosed(TPAdInfo tpAdInfo) {
    }
}

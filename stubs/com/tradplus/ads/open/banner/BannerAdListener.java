package com.tradplus.ads.open.banner;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

/**
 * Stand-in for the TradPlus SDK (com.tradplus.ads): banner callbacks, each empty, override what you need.
 * Order: onAdLoaded (or onAdLoadFailed), onAdImpression once the banner is on screen, onAdClicked on
 * each click. The placeholder has no close button and no refresh, so onAdClosed and onBannerRefreshed
 * are not called.
 */
public class BannerAdListener {

    public void onAdLoaded(TPAdInfo tpAdInfo) {
    }

    public void onAdImpression(TPAdInfo tpAdInfo) {
    }

    public void onAdClicked(TPAdInfo tpAdInfo) {
    }

    public void onAdClosed(TPAdInfo tpAdInfo) {
    }

    public void onAdLoadFailed(TPAdError tpAdError) {
    }

    public void onAdShowFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
    }

    public void onBannerRefreshed() {
    }
}

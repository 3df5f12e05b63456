package com.tradplus.ads.open.interstitial;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

/**
 * Stand-in for the TradPlus SDK (com.tradplus.ads): interstitial callbacks. Order: onAdLoaded (or
 * onAdFailed); after showAd onAdImpression, onAdClicked on each click, onAdClosed.
 */
public interface InterstitialAdListener {

    void onAdLoaded(TPAdInfo tpAdInfo);

    void onAdClicked(TPAdInfo tpAdInfo);

    void onAdImpression(TPAdInfo tpAdInfo);

    void onAdFailed(TPAdError tpAdError);

    void onAdClosed(TPAdInfo tpAdInfo);

    void onAdVideoError(TPAdInfo tpAdInfo);
}

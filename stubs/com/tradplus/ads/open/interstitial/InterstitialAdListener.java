package com.tradplus.ads.open.interstitial;

import com.tradplus.ads.base.FullScreenAd;

/**
 * Stand-in for the TradPlus SDK (com.tradplus.ads): interstitial callbacks. Order: onAdLoaded (or
 * onAdFailed); after showAd onAdImpression, onAdClicked on each click, onAdClosed.
 */
public interface InterstitialAdListener extends FullScreenAd.Listener {
}

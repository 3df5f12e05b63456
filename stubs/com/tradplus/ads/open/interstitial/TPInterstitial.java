package com.tradplus.ads.open.interstitial;

import android.content.Context;

import com.tradplus.ads.base.FullScreenAd;

/**
 * Stand-in for the TradPlus SDK (com.tradplus.ads): an interstitial, the placeholder shown full screen
 * until the user closes it. With autoLoad the next ad is loaded after one is closed.
 */
public class TPInterstitial extends FullScreenAd<InterstitialAdListener> {

    public TPInterstitial(Context context, String adUnitId, boolean autoLoad) {
        super(adUnitId, autoLoad);
    }
}

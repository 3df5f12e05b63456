/*
 * Holds one interstitial request's activity, ad id, scene id and listener in final fields set only
 * by the constructor, so the request can be kept until its ad is ready.
 */
package com.seltarel.light2345.sdk.ad;

import android.app.Activity;

/**
 * An interstitial request that waits until its preloaded ad is ready.
 */
public class PendingInterstitial {
    public final Activity activity;
    public final String adId;
    public final String sceneId;
    public final InterstitialListener interstitialAdListener;

    public PendingInterstitial(Activity activity, String adId, String sceneId, InterstitialListener interstitialAdListener) {
        this.activity = activity;
        this.adId = adId;
        this.sceneId = sceneId;
        this.interstitialAdListener = interstitialAdListener;
    }
}

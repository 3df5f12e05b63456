package com.seltarel.light2345.sdk.ad;

/**
 * Full-screen interstitial callbacks with empty defaults: the interstitial's events and the video's.
 * Override only the events you need.
 */
public abstract class InterstitialFullAdListener extends InterstitialListener {
    public void onAdCompleted() {}

    public void onAdVideoError() {}

    public void onAdCached() {}

    public void onAdSkipped() {}
}

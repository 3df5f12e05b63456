package com.seltarel.light2345.sdk.ad;

/**
 * Interstitial callbacks with empty defaults. Override only the events you need.
 */
public abstract class InterstitialListener {
    public void onAdClicked() {}

    public void onAdLoaded() {}

    public void onAdLeftApplication() {}

    public void onAdShown() {}

    public void onAdOpened() {}

    public void onAdClosed() {}

    public void onAdLoadFailed(int code, String message) {}

    public void onAdShowFailed(int code, String message) {}
}

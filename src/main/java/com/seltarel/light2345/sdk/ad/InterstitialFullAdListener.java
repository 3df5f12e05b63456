package com.seltarel.light2345.sdk.ad;

/**
 * Full-screen interstitial callbacks with empty defaults. Override only the events you need.
 */
public abstract class InterstitialFullAdListener {
    public void onAdLoaded() {}

    public void onAdClicked() {}

    public void onAdShown() {}

    public void onAdSkipped() {}

    public void onAdRewarded() {}

    public void onAdCompleted() {}

    public void onAdClosed() {}

    public void onAdVideoCached() {}

    public void onAdVideoError() {}

    public void onAdLoadFailed(int code, String message) {}

    public void onAdShowFailed(int code, String message) {}
}

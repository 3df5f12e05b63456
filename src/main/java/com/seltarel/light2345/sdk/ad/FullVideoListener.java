package com.seltarel.light2345.sdk.ad;

/**
 * Full video ad callbacks with empty defaults. Override only the events you need.
 */
public abstract class FullVideoListener {
    public void onVideoError() {}

    public void onClosed() {}

    public void onLoaded() {}

    public void onSkippedVideo() {}

    public void onShown() {}

    public void onVideoComplete() {}

    public void onCached() {}

    public void onError(int code, String message) {}

    public void onClicked() {}

    public void onShowError(int code, String message) {}
}

package com.seltarel.light2345.sdk.ad;

/**
 * Splash ad callbacks with empty defaults. Override only the events you need.
 */
public abstract class AdStatusListener {
    public void onLoaded() {}

    public void onShown() {}

    public void onError(int code, String message) {}

    public void onZoomOutEnd() {}

    public void onSkipped() {}

    public void onZoomOutStart() {}

    public void onClick() {}

    public void onClose() {}

    public void onShowError(int code, String message) {}
}

package com.seltarel.light2345.sdk.ad;

/**
 * Ad display callbacks with empty defaults. Override only the events you need.
 */
public abstract class AdDisplayListener {
    public void onPrepared() {}

    public void onShown() {}

    public void onExposed() {}

    public void onPlayEnd() {}

    public void onSkipped() {}

    public void onClick() {}

    public void onShowError(int code, String message) {}

    public void onHidden() {}

    public void onHideError(int code, String message) {}
}

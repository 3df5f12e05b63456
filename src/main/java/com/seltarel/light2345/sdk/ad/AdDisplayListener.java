package com.seltarel.light2345.sdk.ad;

/**
 * Banner ad callbacks with empty defaults. Override only the events you need.
 */
public abstract class AdDisplayListener {
    public void onLeftApplication() {}

    public void onLoaded() {}

    public void onExposed() {}

    public void onOpened() {}

    public void onRefreshed() {}

    public void onClick() {}

    public void onError(int code, String message) {}

    public void onHidden() {}

    public void onShowError(int code, String message) {}
}

package com.seltarel.light2345.sdk.ad;

/**
 * Ad status callbacks with empty defaults. Override only the events you need.
 */
public abstract class AdStatusListener {
    public void onStart() {}

    public void onLoaded() {}

    public void onError(int code, String message) {}

    public void onExposed() {}

    public void onProgress() {}

    public void onCompleted() {}

    public void onClick() {}

    public void onClose() {}

    public void onCloseError(int code, String message) {}
}

package com.seltarel.light2345.sdk.ad;

/**
 * Ad lifecycle callbacks with empty defaults. Override only the events you need.
 */
public abstract class AdLifecycleListener {
    public void onCreated() {}

    public void onStarted() {}

    public void onResumed() {}

    public void onPaused() {}

    public void onStopped() {}

    public void onDestroyed() {}

    public void onCancel() {}

    public void onInitError(int code, String message) {}

    public void onFinish() {}

    public void onFinishError(int code, String message) {}
}

package com.seltarel.light2345.sdk.ad;

import android.view.View;

import java.util.List;

/**
 * General ad callbacks. Every method is an empty default, so a subclass implements only what it
 * uses.
 */
public abstract class AdCallback {
    public void onAdReady() {}

    public void onAdStart() {}

    public void onAdLoadFailed(int code, String message) {}

    public void onAdShown() {}

    public void onAdShowFailed(int code, String message) {}

    public void onAdSkip() {}

    public void onAdExposed() {}

    public void onAdComplete() {}

    public void onAdDismiss() {}

    public void onAdReward() {}

    public void onAdClick() {}

    public void onAdViewsReady(List<View> views) {}

    public void onAdMessage(String message) {}

    public void onAdViewBound(View view, String payloadType, int payloadId) {}

    public void onAdTouch(View adView, float x, float y) {}

    public void onAdError(int code, String message) {}

    public void onAdClose() {}

    public void onAdCloseFailed(int code, String message) {}
}

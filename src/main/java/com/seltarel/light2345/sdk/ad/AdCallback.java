package com.seltarel.light2345.sdk.ad;

import android.view.View;

import java.util.List;

/**
 * Native ad callbacks (native express and draw feed). Every method is an empty default, so a
 * subclass implements only what it uses.
 */
public abstract class AdCallback {
    public void onVideoPause() {}

    public void onAdShown() {}

    public void onDislikeSelected(int position, String value) {}

    public void onDislikeCancel() {}

    public void onVideoError(int code, String message) {}

    public void onVideoResume() {}

    public void onDislikeShow() {}

    public void onDislikeRefuse() {}

    public void onVideoStart() {}

    public void onVideoCompleted() {}

    public void onAdClick() {}

    public void onAdViewsReady(List<View> views) {}

    public void onAdLoaded(String adsJson) {}

    public void onRenderFail(View view, String message, int code) {}

    public void onRenderSuccess(View adView, float width, float height) {}

    public void onAdError(int code, String message) {}

    public void onAdClose() {}

    public void onAdShowFailed(int code, String message) {}
}

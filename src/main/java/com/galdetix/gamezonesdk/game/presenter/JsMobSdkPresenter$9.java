package com.galdetix.gamezonesdk.game.presenter;

import com.galdetix.gamezonesdk.SdkUtils;
import com.galdetix.gamezonesdk.jsbridge.GameWebCallback;
import com.galdetix.gamezonesdk.game.ad.GameAbsInterstitialFullAdListener;

/**
 * <p>
 * 新插屏全屏广告监听代理
 */
public final class JsMobSdkPresenter$9 extends GameAbsInterstitialFullAdListener {

    /**
     * Forwards full screen interstitial callbacks to the page as notifyInterstitialFullAdStatus
     * events. Every status equals the callback name, and the base class runs first.
     */
    public final GameWebCallback action;

    public JsMobSdkPresenter$9(GameWebCallback action) {
        this.action = action;
    }

    @Override
    public void onAdCached() {
        // Caching is reported as its own status, separate from onAdLoaded, so the page can receive
        // both for one ad.
        super.onAdCached();
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyInterstitialFullAdStatus", "onAdCached");
    }

    //广告被点击
    @Override
    public void onAdClicked() {
        super.onAdClicked();
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyInterstitialFullAdStatus", "onAdClicked");
    }

    @Override
    public void onAdShow() {
        super.onAdShow();
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyInterstitialFullAdStatus", "onAdShow");
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyInterstitialFullAdStatus", "onAdClosed");
    }

    @Override
    public void onAdLoadFail(int errorCode, String point) {
        // The page gets only the status name; errorCode and point reach only the base class.
        super.onAdLoadFail(errorCode, point);
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyInterstitialFullAdStatus", "onAdLoadFail");
    }

    @Override
    public void onAdShowFail(int errorCode, String point) {
        super.onAdShowFail(errorCode, point);
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyInterstitialFullAdStatus", "onAdShowFail");
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyInterstitialFullAdStatus", "onAdLoaded");
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyInterstitialFullAdStatus", "onAdLeftApplication");
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyInterstitialFullAdStatus", "onAdOpened");
    }

    @Override
    public void onVideoComplete() {
        super.onVideoComplete();
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyInterstitialFullAdStatus", "onVideoComplete");
    }

    @Override
    public void onVideoError() {
        super.onVideoError();
        // Playback errors carry no code, so the page learns only that one happened.
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyInterstitialFullAdStatus", "onVideoError");
    }

    @Override
    public void onSkippedVideo() {
        super.onSkippedVideo();
        // Skipping is reported on its own and is not followed by onVideoComplete from this
        // listener.
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyInterstitialFullAdStatus", "onSkippedVideo");
    }
}

package com.galdetix.gamezonesdk.game.presenter;

import com.galdetix.gamezonesdk.SdkUtils;
import com.galdetix.gamezonesdk.jsbridge.GameWebCallback;
import com.galdetix.gamezonesdk.game.ad.GameAbsInterstitialAdListener;

/**
 * <p>
 * 新插屏广告监听代理
 */
public final class JsMobSdkPresenter$8 extends GameAbsInterstitialAdListener {

    /**
     * Forwards interstitial callbacks under notifyFullVideoAdStatus, the same status channel the
     * full screen video listener uses. The page therefore sees both ad types on one stream.
     */
    public final GameWebCallback action;

    public JsMobSdkPresenter$8(GameWebCallback action) {
        this.action = action;
    }

    //广告被点击
    @Override
    public void onAdClicked() {
        super.onAdClicked();
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdClicked");
    }

    @Override
    public void onAdShow() {
        super.onAdShow();
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdShow");
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdClosed");
    }

    @Override
    public void onAdLoadFail(int errorCode, String point) {
        super.onAdLoadFail(errorCode, point);
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdLoadFail");
    }

    @Override
    public void onAdShowFail(int errorCode, String point) {
        super.onAdShowFail(errorCode, point);
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdShowFail");
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdLoaded");
    }

    /**
     * onAdLeftApplication and onAdOpened have no counterpart in the full screen video listener, so
     * only this listener sends them on that channel.
     */
    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdLeftApplication");
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdOpened");
    }
}

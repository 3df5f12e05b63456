package com.galdetix.gamezonesdk.game.presenter;

import com.galdetix.gamezonesdk.SdkUtils;
import com.galdetix.gamezonesdk.jsbridge.GameWebCallback;
import com.galdetix.gamezonesdk.game.ad.GameAbsSplashAdListener;

/**
 * <p>
 * 开屏广告监听代理
 */
public final class JsMobSdkPresenter$3 extends GameAbsSplashAdListener {

    /**
     * Forwards splash callbacks to the page as notifySplashAdStatus events, with the base class
     * running first.
     */
    public final GameWebCallback action;

    public JsMobSdkPresenter$3(GameWebCallback action) {
        this.action = action;
    }

    @Override
    public void onAdShow() {
        super.onAdShow();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifySplashAdStatus",
                "onAdShow");
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifySplashAdStatus",
                "onAdClicked");
    }

    @Override
    public void onAdSkip() {
        super.onAdSkip();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifySplashAdStatus",
                "onAdSkip");
    }

    @Override
    public void onAdDismiss() {
        super.onAdDismiss();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifySplashAdStatus",
                "onAdDismiss");
    }

    @Override
    public void onAdLoad() {
        super.onAdLoad();
        // onAdLoad is reported as onAdLoadSuccess. Every other status reuses its callback name, so
        // the page must match this one separately.
        SdkUtils.sendStatusEvent(action.getWebview(), "notifySplashAdStatus",
                "onAdLoadSuccess");
    }

    @Override
    public void onAdLoadFail(int code, String msg) {
        super.onAdLoadFail(code, msg);
        SdkUtils.sendStatusEvent(action.getWebview(), "notifySplashAdStatus",
                "onAdLoadFail");
    }

    @Override
    public void onAdShowFail(int code, String msg) {
        super.onAdShowFail(code, msg);
        SdkUtils.sendStatusEvent(action.getWebview(), "notifySplashAdStatus",
                "onAdShowFail");
    }
}

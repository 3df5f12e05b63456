package com.galdetix.gamezonesdk.game.presenter;

import com.galdetix.gamezonesdk.SdkUtils;
import com.galdetix.gamezonesdk.jsbridge.GameWebCallback;
import com.galdetix.gamezonesdk.game.ad.GameAbsInterstitialAdListener;

/**
 * <p>
 * 新插屏广告监听代理
 */
public final class JsMobSdkPresenter$2 extends GameAbsInterstitialAdListener {

    /**
     * Forwards interstitial callbacks to the page as notifyInterstitialAdStatus status events. The
     * page matches on these status strings, so renaming one breaks the page side.
     */
    public final GameWebCallback action;

    public JsMobSdkPresenter$2(GameWebCallback action) {
        this.action = action;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        SdkUtils.sendStatusEvent(action.getWebview(),
                "notifyInterstitialAdStatus",
                "onClose");
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Status names differ from the callback names. onAdLoaded sends onLoad, onAdLoadFail sends
        // onLoadFail, onAdShow sends onShow and onAdClosed sends onClose.
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialAdStatus",
                "onLoad");
    }

    @Override
    public void onAdLoadFail(int code, String msg) {
        super.onAdLoadFail(code, msg);
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialAdStatus",
                "onLoadFail");
    }

    @Override
    public void onAdShow() {
        super.onAdShow();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialAdStatus",
                "onShow");
        }

    @Override
    public void onAdShowFail(int code, String msg) {
        super.onAdShowFail(code, msg);
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialAdStatus",
                "onShowFail");
    }

    @Override
    public void onAdClicked() {//插屏广告触发点击了
        super.onAdClicked();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialAdStatus",
                "onAdClick");
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialAdStatus",
                "onAdOpened");
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyInterstitialAdStatus",
                "onAdLeftApplication");
    }


}

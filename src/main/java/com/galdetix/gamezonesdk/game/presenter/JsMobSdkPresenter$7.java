package com.galdetix.gamezonesdk.game.presenter;

import com.galdetix.gamezonesdk.SdkUtils;
import com.galdetix.gamezonesdk.jsbridge.GameWebCallback;
import com.galdetix.gamezonesdk.game.ad.GameAbsFullVideoAdListener;

/**
 * <p>
 * 全屏视频广告监听代理
 */
public final class JsMobSdkPresenter$7 extends GameAbsFullVideoAdListener {

    /**
     * Forwards full screen video callbacks to the page as notifyFullVideoAdStatus events. Each
     * status equals the callback name, and errorCode and point reach only the base class.
     */
    public final GameWebCallback action;

    public JsMobSdkPresenter$7(GameWebCallback action) {
        this.action = action;
    }

    //广告关闭
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdClosed");
    }

    //广告点击
    @Override
    public void onAdClicked() {
        super.onAdClicked();
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdClicked");
    }

    //缓存成功
    @Override
    public void onAdCached() {
        // Caching is reported as its own status, separate from onAdLoaded.
        super.onAdCached();
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdCached");
    }

    //加载失败
    @Override
    public void onAdLoadFail(int errorCode, String point) {
        super.onAdLoadFail(errorCode, point);
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdLoadFail");
    }

    //加载完成
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdLoaded");
    }

    //展示成功
    @Override
    public void onAdShow() {
        super.onAdShow();
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdShow");
    }

    //展示失败
    @Override
    public void onAdShowFail(int errorCode, String point) {
        super.onAdShowFail(errorCode, point);
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onAdShowFail");
    }

    //跳过视频
    @Override
    public void onSkippedVideo() {
        super.onSkippedVideo();
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onSkippedVideo");
    }

    //完成播放
    @Override
    public void onVideoComplete() {
        super.onVideoComplete();
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onVideoComplete");
    }

    //播放错误
    @Override
    public void onVideoError() {
        super.onVideoError();
        // Playback errors carry no code, so the page learns only that one happened.
        SdkUtils. sendStatusEvent(action.getWebview(), "notifyFullVideoAdStatus", "onVideoError");
    }

}

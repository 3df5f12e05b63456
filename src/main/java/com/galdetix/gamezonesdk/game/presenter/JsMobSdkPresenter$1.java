package com.galdetix.gamezonesdk.game.presenter;

import com.galdetix.gamezonesdk.SdkUtils;
import com.galdetix.gamezonesdk.jsbridge.GameWebCallback;
import com.galdetix.gamezonesdk.game.ad.GameAbsRewardVideoAdListener;

/**
 * <p>
 * 广告监听代理
 */
public final class JsMobSdkPresenter$1 extends GameAbsRewardVideoAdListener {

    /**
     * Forwards reward video callbacks to the page as plain events through this callback's web
     * view. Each handler runs the base class first and then sends the event.
     */
    public final GameWebCallback action;

    public JsMobSdkPresenter$1(GameWebCallback action) {
        this.action = action;
    }

    //激励视频广告被关闭
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        SdkUtils.sendEvent(action.getWebview()
                , "onAdClose");
    }

    //激励视频广告视频播放完毕
    @Override
    public void onVideoComplete() {
        super.onVideoComplete();
        SdkUtils.sendEvent(action.getWebview()
                , "onVideoAdFinish");
    }


    //激励视频广告视频播放出错
    @Override
    public void onVideoError() {
        super.onVideoError();
        // Video errors, load failures and show failures all send onAdFail, so the page cannot tell
        // them apart.
        SdkUtils.sendEvent(action.getWebview()
                , "onAdFail");
    }

    //激励视频广告播放完毕，验证发放奖励
    @Override
    public void onRewardVerify() {
        // No event goes to the page here; only the base class sees the reward verification.
        super.onRewardVerify();
    }

    //激励视频广告数据加载完成
    @Override
    public void onAdLoad() {
        super.onAdLoad();
        // onAdLoad and onCached both send onAdSuccess, so the page can receive it twice for one
        // ad.
        SdkUtils.sendEvent(action.getWebview()
                , "onAdSuccess");
    }

    //加载失败
    @Override
    public void onAdLoadFail(int code, String msg) {
        super.onAdLoadFail(code, msg);
        SdkUtils.sendEvent(action.getWebview(), "onAdFail");
    }

    @Override
    public void onSkippedVideo() {
        super.onSkippedVideo();
        SdkUtils.sendEvent(action.getWebview()
                , "onSkipVideo");
    }

    //视频缓存成功
    @Override
    public void onCached() {
        super.onCached();
        SdkUtils.sendEvent(action.getWebview()
                , "onAdSuccess");
    }

    @Override
    public void onAdClick() {
        super.onAdClick();
        SdkUtils.sendEvent(action.getWebview()
                , "onAdClick");
    }

    @Override
    public void onAdShow() {
        super.onAdShow();
        SdkUtils.sendEvent(action.getWebview()
                , "onVideoAdStartPlay");
        }

    @Override
    public void onAdShowFail(int code, String msg) {
        super.onAdShowFail(code, msg);
        SdkUtils.sendEvent(action.getWebview()
                , "onAdFail");
    }

}

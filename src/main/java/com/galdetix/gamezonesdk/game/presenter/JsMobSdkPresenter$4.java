package com.galdetix.gamezonesdk.game.presenter;

import com.galdetix.gamezonesdk.SdkUtils;
import com.galdetix.gamezonesdk.jsbridge.GameWebCallback;
import com.galdetix.gamezonesdk.game.ad.GameAbsBannerAdListener;

/**
 * <p>
 * bannerAd广告监听代理
 */
public final class JsMobSdkPresenter$4 extends GameAbsBannerAdListener {

    /**
     * Forwards banner callbacks to the page as notifyBannerAdStatus events. Every status string
     * equals the callback method name.
     */
    public final GameWebCallback action;

    public JsMobSdkPresenter$4(GameWebCallback action) {
        this.action = action;
    }

    // bannerAd包含的广告被点击
    @Override
    public void onAdClicked() {
        super.onAdClicked();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyBannerAdStatus",
                "onAdClicked");
    }

    // bannerAd包含的广告关闭
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyBannerAdStatus",
                "onAdClosed");
    }

    // bannerAd包含的广告加载成功
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyBannerAdStatus",
                "onAdLoaded");
    }

    //bannerAd包含的广告展示失败
    @Override
    public void onAdShowFail(int code, String msg) {
        super.onAdShowFail(code, msg);
        // The page gets only the status name; code and msg reach only the base class.
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyBannerAdStatus",
                "onAdShowFail");
    }


    // bannerAd包含的广告被打开
    @Override
    public void onAdOpened() {
        super.onAdOpened();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyBannerAdStatus",
                "onAdOpened");
    }

    //bannerAd所属广告位自动刷新广告后回调
    @Override
    public void onBannerRefreshed() {
        super.onBannerRefreshed();
        // This can arrive once per automatic refresh, without any load request from the page.
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyBannerAdStatus",
                "onBannerRefreshed");
    }

    //bannerAd包含的广告加载失败
    @Override
    public void onAdLoadFail(int code, String msg) {
        super.onAdLoadFail(code, msg);
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyBannerAdStatus",
                "onAdLoadFail");
    }

    //bannerAd包含的广告展示
    @Override
    public void onAdShow() {
        super.onAdShow();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyBannerAdStatus",
                "onAdShow");
    }

    //bannerAd包含的广告离开当前应用
    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        SdkUtils.sendStatusEvent(action.getWebview(), "notifyBannerAdStatus",
                "onAdLeftApplication");
    }
}

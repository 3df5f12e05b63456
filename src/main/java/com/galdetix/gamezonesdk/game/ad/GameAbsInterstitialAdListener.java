package com.galdetix.gamezonesdk.game.ad;

import com.galdetix.gamezonesdk.step.bean.INotProguard;

public abstract class GameAbsInterstitialAdListener implements INotProguard {

    /**
     * 广告数据加载成功回调
     */
    public void onAdLoaded() {
    }

    /**
     * 广告展示回调
     */
    public void onAdOpened() {
    }

    /**
     * 广告展示回调
     */
    public void onAdShow() {
    }

    /**
     * 广告数据加载失败回调 errCode：错误码
     * msg：错误信息
     */
    public void onAdLoadFail(int errCode, String msg) {
    }

    /**
     * 广告点击
     */
    public void onAdClicked() {
    }

    /**
     * 广告关闭回调
     */
    public void onAdClosed() {
    }

    /**
     * 用户离开应用回调
     */
    public void onAdLeftApplication() {
    }

    /**
     * 广告展示失败回调
     *
     * @param errCode 错误码
     * @param msg     错误信息
     */
    public void onAdShowFail(int errCode, String msg) {
    }
}

package com.galdetix.gamezonesdk.game.ad;

import com.galdetix.gamezonesdk.step.bean.INotProguard;

public abstract class GameAbsRewardVideoAdListener implements INotProguard {

    /**
     * 广告展示失败
     *
     * @param errCode 错误码
     * @param msg     错误信息
     */
    public void onAdShowFail(int errCode, String msg) {
    }

    /**
     * 广告关闭回调
     */
    public void onAdClosed() {
    }

    /**
     * 广告数据加载成功回调
     */
    public void onAdLoad() {
    }

    /**
     * 广告点击回调
     */
    public void onAdClick() {
    }

    /**
     * 广告加载失败
     *
     * @param errCode 错误码
     * @param msg     错误信息
     */
    public void onAdLoadFail(int errCode, String msg) {
    }

    /**
     * 广告缓存成功回调
     */
    public void onCached() {
    }

    public void onSkippedVideo() {
    }

    public void onVideoComplete() {
    }

    public void onVideoError() {
    }

    /**
     * 广告播放结束，用户可获得奖励
     */
    public void onRewardVerify() {
    }

    public void onReward() {
    }

    /**
     * 广告展示回调
     */
    public void onAdShow() {
    }
}

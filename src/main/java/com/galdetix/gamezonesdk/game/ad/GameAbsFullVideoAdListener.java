/*
 * Abstract base of no-op hooks for full-screen video ad events: load, cache, show, click, skip,
 * completion, error and close. A subclass overrides the ones it handles. No method holds state or
 * calls another, so the order of events is set entirely by whoever invokes them.
 */
package com.galdetix.gamezonesdk.game.ad;

import com.galdetix.gamezonesdk.step.bean.INotProguard;

public abstract class GameAbsFullVideoAdListener implements INotProguard {

    /**
     * 广告数据加载成功回调
     */
    public void onAdLoaded() {
    }

    /**
     * 广告数据缓存成功时触发的回调
     */
    public void onAdCached() {
    }

    /**
     * 广告展示回调
     */
    public void onAdShow() {
    }

    /**
     * 广告点击回调
     */
    public void onAdClicked() {
    }

    public void onSkippedVideo() {
    }

    /**
     * 广告关闭回调
     */
    public void onAdClosed() {
    }

    public void onVideoComplete() {
    }

    public void onVideoError() {
    }
    /**
     * 广告加载失败回调 errorCode：错误码 message：错误信息
     */
    public void onAdLoadFail(int errorCode, String message) {
    }

    /**
     * 广告展示失败
     *
     * @param errCode 错误码
     * @param msg     错误信息
     */
    public void onAdShowFail(int errCode, String msg) {
    }
}

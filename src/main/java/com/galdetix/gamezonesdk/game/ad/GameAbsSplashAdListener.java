/*
 * Abstract base of empty hooks for splash ad events: load, show, their failures, click, dismiss,
 * skip, and the start and end of a zoom-out. A subclass overrides only those it handles, and no
 * state is kept.
 */
package com.galdetix.gamezonesdk.game.ad;

import com.galdetix.gamezonesdk.step.bean.INotProguard;

public abstract class GameAbsSplashAdListener implements INotProguard {

    /**
     * 广告数据加载成功回调
     */
    public void onAdLoad() {
    }

    /**
     * 广告展示回调
     */
    public void onAdShow() {
    }

    /**
     * 广告展示失败回调
     */
    public void onAdShowFail(int errCode, String msg) {
    }

    /**
     * 广告加载失败回调
     */
    public void onAdLoadFail(int errCode, String msg) {
    }

    /**
     * 广告被点击回调
     */
    public void onAdClicked() {
    }

    /**
     * 广告行为消失回调
     */
    public void onAdDismiss() {
    }

    /**
     * 广告跳过回调
     */
    public void onAdSkip() {
    }

    public void onZoomOutStart() {
    }

    public void onZoomOutEnd() {
    }
}

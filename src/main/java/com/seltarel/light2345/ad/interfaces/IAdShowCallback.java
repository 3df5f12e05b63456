/*
 * Listener for the ad flow's outcome; HotStartAdActivity finishes on every callback except
 * onSdkAdClick.
 */
package com.seltarel.light2345.ad.interfaces;

/**
 * 开屏/热启动广告流程的结果，每个结束流程的回调都只回一次。
 */
public interface IAdShowCallback {

    void onAdFail(String msg);

    /**
     * 条件不满足或没有配置，不展示广告
     */
    void onNoAdShow();

    void onSdkAdClick();

    void onSdkAdTimeFinish();

    void onSkipClick();
}

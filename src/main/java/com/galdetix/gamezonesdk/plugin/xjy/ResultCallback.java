package com.galdetix.gamezonesdk.plugin.xjy;

/**
 * 闲玩广告的播放状态：10000 开始/展示，10001 播完，10002 关闭/跳过，10003 点击，-1 出错。
 */
public interface ResultCallback {
    void onResult(int status, String message);
}

package com.galdetix.gamezonesdk.host;

/**
 * 宿主浮层在游戏页上的状态：1 加上，2 显示，3 移出屏幕。
 */
public interface GameHostCallback {
    void controlOverLayoutStatus(int status);
}

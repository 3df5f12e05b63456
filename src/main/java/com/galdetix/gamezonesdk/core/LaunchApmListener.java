/*
 * Single-method host hook that receives the launch JSON as a raw, unparsed string.
 */
package com.galdetix.gamezonesdk.core;

/**
 * 页面上报的启动性能数据（JSON），交给宿主。
 */
public interface LaunchApmListener {
    void onLaunchApm(String data);
}

/*
 * Single-method host hook that the SDK calls to obtain a DeviceInfo on demand.
 */
package com.galdetix.gamezonesdk.core;

import com.galdetix.gamezonesdk.bean.DeviceInfo;

/**
 * 宿主提供的设备信息，每次调用时取最新的。
 */
public interface DeviceCallback {
    DeviceInfo getDeviceInfo();
}

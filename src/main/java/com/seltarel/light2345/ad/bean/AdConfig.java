/*
 * Plain bean for the launch-ad policy, stored as JSON by AdConfigManager and kept by field name
 * through NotProguard; it only holds values, and the decisions that read them are made elsewhere.
 */
package com.seltarel.light2345.ad.bean;

import com.seltarel.light2345.baseservice.annotation.NotProguard;

/**
 * 开屏广告策略（服务端 AdConfig_getConfig）。间隔与超时以毫秒计，0 表示取默认值。
 */
@NotProguard
public class AdConfig {

    /**
     * Every field starts as false or 0, so a switch left out of the JSON reads as off and a number
     * as its default case.
     */
    private boolean adEnable;
    private boolean adHotStartEnable;
    private int adHotStartInterval;
    private int adShowInterval;
    /**
     * 每天最多展示次数，0 表示不限
     */
    private int adDayCountLimit;
    private int adSdkTimeout;

    public boolean isAdEnable() {
        return adEnable;
    }

    public void setAdEnable(boolean adEnable) {
        this.adEnable = adEnable;
    }

    public boolean isAdHotStartEnable() {
        return adHotStartEnable;
    }

    public void setAdHotStartEnable(boolean adHotStartEnable) {
        this.adHotStartEnable = adHotStartEnable;
    }

    public int getAdHotStartInterval() {
        return adHotStartInterval;
    }

    public void setAdHotStartInterval(int adHotStartInterval) {
        this.adHotStartInterval = adHotStartInterval;
    }

    public int getAdShowInterval() {
        return adShowInterval;
    }

    public void setAdShowInterval(int adShowInterval) {
        this.adShowInterval = adShowInterval;
    }

    public int getAdDayCountLimit() {
        return adDayCountLimit;
    }

    public void setAdDayCountLimit(int adDayCountLimit) {
        this.adDayCountLimit = adDayCountLimit;
    }

    public int getAdSdkTimeout() {
        return adSdkTimeout;
    }

    public void setAdSdkTimeout(int adSdkTimeout) {
        this.adSdkTimeout = adSdkTimeout;
    }
}

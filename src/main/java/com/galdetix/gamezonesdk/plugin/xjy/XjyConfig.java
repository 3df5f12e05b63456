/*
 * Plain holder filled once by ConfigHolder.getConfig from app resources.
 */
package com.galdetix.gamezonesdk.plugin.xjy;

import com.galdetix.gamezonesdk.game.xjy.AdConfig;

/**
 * 闲玩游戏墙：首页地址，激励视频和插屏的广告配置。
 */
public class XjyConfig {
    public String homeUrl;
    public AdConfig rewardVideo;
    public AdConfig innerScreen;
}

/*
 * Builds one XjyConfig from string and integer resources the first time it is asked for and caches
 * it in a static field. isXjyPage uses that cached home URL to test whether a URL is on the same
 * host, and nothing is read until SdkUtils.application is set.
 */
package com.galdetix.gamezonesdk.plugin.xjy;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.galdetix.gamezonesdk.R;
import com.galdetix.gamezonesdk.SdkUtils;
import com.galdetix.gamezonesdk.game.xjy.AdConfig;

/**
 * 闲玩的配置，取自设置（res/values/gamesdk.xml 的 gamesdk_xjy_*），第一次用时读取。
 */
public class ConfigHolder {
    /**
     * Filled once under the class lock and reused; stays null while there is no application
     * context, so later calls try again.
     */
    private static XjyConfig config;

    /** 还没有应用上下文时为 null。 */
    public static synchronized XjyConfig getConfig() {
        Application app = SdkUtils.application;
        if (config == null && app != null) {
            XjyConfig read = new XjyConfig();
            read.homeUrl = app.getString(R.string.gamesdk_xjy_home_url);
            read.rewardVideo = adConfig(app.getString(R.string.gamesdk_xjy_reward_video_ad_id),
                    app.getString(R.string.gamesdk_xjy_reward_video_scene_id));
            // Only rewardVideo gets a reward name and amount; innerScreen keeps the AdConfig
            // defaults for those.
            read.rewardVideo.setRewardName(app.getString(R.string.gamesdk_xjy_reward_name));
            read.rewardVideo.setRewardAmount(app.getResources().getInteger(R.integer.gamesdk_xjy_reward_amount));
            read.innerScreen = adConfig(app.getString(R.string.gamesdk_xjy_inner_screen_ad_id),
                    app.getString(R.string.gamesdk_xjy_inner_screen_scene_id));
            config = read;
        }
        return config;
    }

    private static AdConfig adConfig(String adSenseId, String adSceneId) {
        AdConfig adConfig = new AdConfig();
        adConfig.setAdSenseId(adSenseId);
        adConfig.setAdSceneId(adSceneId);
        return adConfig;
    }

    /** url 是否闲玩的页面（与首页同一主机）。 */
    public static boolean isXjyPage(String url) {
        XjyConfig xjy = getConfig();
        // Hosts must match exactly, so a subdomain of the home host returns false, as does a null
        // URL or one without a host.
        String host = url == null ? null : Uri.parse(url).getHost();
        return xjy != null && !TextUtils.isEmpty(host) && host.equals(Uri.parse(xjy.homeUrl).getHost());
    }
}

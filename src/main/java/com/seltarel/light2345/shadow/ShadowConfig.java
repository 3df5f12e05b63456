/*
 * Reads the shadow_enabled boolean resource through the application context on every call; nothing
 * is cached here.
 */
package com.seltarel.light2345.shadow;

import com.seltarel.light2345.R;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;

/**
 * 切换 tab 时的插屏广告开关，设置项 R.bool.shadow_enabled。
 */
public class ShadowConfig {

    public static boolean isEnabled() {
        return ActivityUtils.getAppContext().getResources().getBoolean(R.bool.shadow_enabled);
    }
}

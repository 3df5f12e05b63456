package com.seltarel.light2345.baseservice.utils;

import android.os.Build;

import com.seltarel.light2345.baseservice.common.AppConfig;

import java.util.HashMap;

/**
 * The parameters every statistics report carries: the app and the device.
 */
public final class StatParams {

    private StatParams() {
    }

    /** A new map each call, so callers may add their own entries. */
    public static HashMap<String, String> getBaseParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("packageName", AppConfig.appId);
        params.put("appVersion", AppConfig.versionName);
        params.put("appCode", String.valueOf(AppConfig.versionCode));
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("osv", Build.VERSION.RELEASE);
        params.put("osSdk", String.valueOf(Build.VERSION.SDK_INT));
        return params;
    }
}

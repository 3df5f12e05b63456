/*
 * Builds a new fastjson object of request-wide fields on every call: channel from a string
 * resource, version from AppConfig, OS and device facts from Build, the user id or an install
 * UUID, and a timestamp. The install UUID is created once and kept in the "device" preferences
 * file, so it stays the same until app data is cleared. getUuid is synchronized so two first calls
 * can't generate different values.
 */
package com.seltarel.light2345.baseservice.network.params;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.seltarel.light2345.R;
import com.seltarel.light2345.baseservice.common.AppConfig;
import com.seltarel.light2345.baseservice.user.UserManager;

import java.util.UUID;

/**
 * 每个请求带上的公共参数：渠道、版本、设备与用户标识。
 * 系统不给应用的标识（IMEI、MAC、OAID）不在其中。
 */
public class CommonParams {

    private static final String PREFS = "device";
    private static final String KEY_UUID = "uuid";

    public static JSONObject getParams(Context context) {
        String channel = context.getString(R.string.channel);
        JSONObject params = new JSONObject();
        params.put("channel", channel);
        params.put("originalChannel", channel);
        // The first read of AppConfig runs its static initializer, which needs the application
        // context.
        params.put("appCode", AppConfig.versionCode);
        params.put("appVersion", AppConfig.versionName);
        params.put("osSdk", Build.VERSION.SDK_INT);
        params.put("osv", Build.VERSION.RELEASE);
        params.put("packageName", context.getPackageName());
        String userId = UserManager.getInstance().getUserId();
        // 未登录（访客）时为本机安装标识：游戏 SDK 的 DeviceInfo 要求 uid 非空，并把它当访客标识
        params.put("uid", userId != null ? userId : getUuid(context));
        // uuid always carries the install identifier, even when uid carries the user id.
        params.put("uuid", getUuid(context));
        params.put("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // Milliseconds since the epoch as a string, read on each call, so each request's
        // parameters differ.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("romOsVersion", Build.DISPLAY);
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("oem", Build.MANUFACTURER);
        return params;
    }

    /**
     * 本机安装标识：首次生成后保存。
     */
    private static synchronized String getUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        // The first call creates a random UUID. apply writes to disk in the background, but later
        // reads in this process see the new value at once.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }
}

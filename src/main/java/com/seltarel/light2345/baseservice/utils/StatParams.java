package com.seltarel.light2345.baseservice.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.core.content.pm.PackageInfoCompat;

import java.util.HashMap;

/**
 * The parameters every statistics report carries: the app and the device.
 */
public final class StatParams {

    private StatParams() {
    }

    /** A new map each call, so callers may add their own entries. */
    public static HashMap<String, String> getBaseParams() {
        Context context = ActivityUtils.getAppContext();
        HashMap<String, String> params = new HashMap<>();
        params.put("packageName", context.getPackageName());
        PackageInfo info = PackageUtil.getPackageInfo(context);
        if (info != null) {
            params.put("appVersion", info.versionName);
            params.put("appCode", String.valueOf(PackageInfoCompat.getLongVersionCode(info)));
        }
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("osv", Build.VERSION.RELEASE);
        params.put("osSdk", String.valueOf(Build.VERSION.SDK_INT));
        return params;
    }
}

package com.seltarel.light2345.baseservice.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

public final class PackageUtil {

    private PackageUtil() {
    }

    /** This app's package info, or null. */
    public static PackageInfo getPackageInfo(Context context) {
        return getPackageInfo(context, context.getPackageName());
    }

    /** True on the first start after a fresh install: no update has happened since. */
    public static boolean isFirstInstall(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null && info.firstInstallTime == info.lastUpdateTime;
    }

    /** The installed version code of packageName, or -1 when it is not installed. */
    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? -1 : (int) PackageInfoCompat.getLongVersionCode(info);
    }

    /** True when packageName is installed with at least minVersionCode. */
    public static boolean isInstalled(Context context, String packageName, int minVersionCode) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info != null && PackageInfoCompat.getLongVersionCode(info) >= minVersionCode;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

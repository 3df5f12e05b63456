/*
 * Static helpers that read the host app's name, version and package through SdkUtils.application,
 * plus two Build strings; they return "" or 0 instead of throwing when the application is unset.
 */
package com.galdetix.gamezonesdk.g;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.galdetix.gamezonesdk.SdkUtils;

/**
 * 宿主应用与系统 ROM 的信息，取不到时为空串或 0。
 */
public class AppUtils {

    /**
     * Shared by the version getters; returns null when the application is unset or the package
     * lookup throws.
     */
    private static PackageInfo packageInfo() {
        Application app = SdkUtils.application;
        if (app == null) {
            return null;
        }
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppName() {
        Application app = SdkUtils.application;
        if (app == null) {
            return "";
        }
        ApplicationInfo info = app.getApplicationInfo();
        return String.valueOf(app.getPackageManager().getApplicationLabel(info));
    }

    public static int getAppCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersion() {
        PackageInfo info = packageInfo();
        // A package without a versionName also yields "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getPackageName() {
        Application app = SdkUtils.application;
        return app == null ? "" : app.getPackageName();
    }

    public static String getRomOsName() {
        // Reads Build.MANUFACTURER directly and needs no application.
        return Build.MANUFACTURER;
    }

    public static String getRomOsVersion() {
        return Build.DISPLAY;
    }
}

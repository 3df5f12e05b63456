/*
 * Package and build facts read once, in the static initializer, when the class is first touched:
 * the debuggable flag from the application flags, the inner-test switch from a boolean resource,
 * the package name, and the version code and name from package info. The initializer dereferences
 * ActivityUtils.getAppContext(), so the class must not load before that call returns a context.
 */
package com.seltarel.light2345.baseservice.common;

import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.PackageUtil;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.seltarel.light2345.R;

/**
 * 应用的构建信息，全部在此处一次设定：版本取自清单，调试标志取自 android:debuggable，
 * 内测标志是设置项 R.bool.inner_test。
 */
public class AppConfig {

    public static final boolean isDebug;
    /**
     * isDebug 的另一个名字。
     */
    public static final boolean DEBUG;
    public static final boolean isInnerTest;
    public static final String appId;
    public static final int versionCode;
    public static final String versionName;

    static {
        Context context = ActivityUtils.getAppContext();
        // Masks FLAG_DEBUGGABLE out of the flags; any nonzero result means the manifest marks the
        // app debuggable.
        isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        DEBUG = isDebug;
        isInnerTest = context.getResources().getBoolean(R.bool.inner_test);
        appId = context.getPackageName();
        PackageInfo info = PackageUtil.getPackageInfo(context);
        versionCode = info.versionCode;
        versionName = info.versionName;
    }
}

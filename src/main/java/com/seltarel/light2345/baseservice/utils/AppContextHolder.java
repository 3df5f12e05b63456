package com.seltarel.light2345.baseservice.utils;

import android.content.Context;

/**
 * The application context for the utils whose callers pass none (SpUtils, ToastUtils,
 * ClipboardUtils, ActionUtil, StatParams). Set once at application start.
 */
public final class AppContextHolder {

    private static Context appContext;

    private AppContextHolder() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context get() {
        if (appContext == null) {
            throw new IllegalStateException("AppContextHolder.init(Context) was not called");
        }
        return appContext;
    }
}

package com.seltarel.light2345.baseservice.common;

import android.app.Application;

/**
 * 当前进程的 Application，取自 ActivityThread（Application 创建后即可用）。
 * 不缓存：每次都取当前进程正在用的那个。
 */
public final class AppContext {

    private AppContext() {
    }

    public static Application get() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no Application in this process", e);
        }
    }
}

/*
 * Starts silent union login at most once per process, and only when no user is logged in. force
 * starts it again even after a run.
 */
package com.seltarel.light2345.sdk;

import android.app.Activity;

import com.seltarel.light2345.baseservice.service.AccountServiceProxy;
import com.seltarel.light2345.login.presenter.SilentUnionLoginPresenter;

/**
 * 首页起来之后启动的 SDK 流程：未登录时用联合登录在后台静默登录。每个进程只启动一次，force 为 true 时再启动一次。
 */
public class SdkBootstrap {

    /**
     * Static, so it resets only when the process restarts.
     */
    private static boolean started;

    public static void startSdk(Activity activity, boolean force) {
        if (started && !force) {
            return;
        }
        started = true;
        if (!AccountServiceProxy.isLogin()) {
            SilentUnionLoginPresenter.getInstance().startSilentLogin(activity);
        }
    }
}

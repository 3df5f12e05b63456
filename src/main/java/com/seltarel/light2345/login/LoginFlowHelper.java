/*
 * Holds one pending login callback and a switching-account flag in static state. start first
 * resets, so a caller still waiting gets onFailed before the new callback is stored.
 * reportLoginResult takes the callback out before calling it, so each callback is called at most
 * once, and it also clears the flag.
 */
package com.seltarel.light2345.login;

import com.seltarel.light2345.baseservice.callback.ICallback;

/**
 * 一次登录流程：发起者的回调在流程出结果（reportLoginResult）时得到成败；重置（退出登录、
 * 登录态被清除、再次发起登录）时仍在等的回调得到失败。
 */
public class LoginFlowHelper {

    /**
     * 认证中心已给出新账户的凭证，正在取该用户的信息（切换账户中）
     */
    private static boolean unionLoggedIn;
    private static ICallback callback;

    public static void start(ICallback loginCallback) {
        reset();
        callback = loginCallback;
    }

    public static void onLoginSuccess() {
        unionLoggedIn = true;
    }

    public static boolean isUnionLoggedIn() {
        return unionLoggedIn;
    }

    public static void reportLoginResult(boolean silent, boolean success) {
        // The field is cleared before the callback runs. A callback that starts another login at
        // once therefore keeps its new callback, instead of having it wiped when this call
        // returns.
        ICallback done = callback;
        callback = null;
        unionLoggedIn = false;
        if (done != null) {
            if (success) {
                done.onSuccess();
            } else {
                done.onFailed();
            }
        }
    }

    public static void reset() {
        reportLoginResult(false, false);
    }
}

package com.seltarel.light2345.baseservice.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.seltarel.light2345.baseservice.callback.ICallback;
import com.seltarel.light2345.baseservice.event.SilentUnionLoginFailEvent;
import com.seltarel.light2345.baseservice.user.UserManager;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.EventBusHelper;
import com.seltarel.light2345.login.LoginFlowHelper;
import com.seltarel.light2345.login.presenter.LogoutHelper;
import com.seltarel.light2345.login.presenter.SilentUnionLoginPresenter;
import com.seltarel.light2345.login.presenter.UpdateUserInfoPresenter;
import com.seltarel.light2345.pay.BindAlipayActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * The account side as the other modules reach it: the login state and user (UserManager), login
 * through the union login (SilentUnionLoginPresenter), logout through LogoutHelper, the user refresh
 * (UpdateUserInfoPresenter). The two boolean flags of the login calls belong to a login page; the
 * union login has none, so they change nothing here.
 */
public final class AccountServiceProxy {

    /**
     * Ends the login flow when the union login fails or cannot start.
     */
    public static class UnionLoginFailListener {
        @Subscribe
        public void onUnionLoginFail(SilentUnionLoginFailEvent event) {
            LoginFlowHelper.reportLoginResult(true, false);
        }
    }

    private static final UnionLoginFailListener FAIL_LISTENER = new UnionLoginFailListener();

    private AccountServiceProxy() {
    }

    public static boolean isLogin() {
        return UserManager.getInstance().getUserId() != null
                && !TextUtils.isEmpty(UserManager.getInstance().getToken());
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * The account service is part of this app, so it is always there.
     */
    public static boolean isEnabled() {
        return true;
    }

    /**
     * True while a login has the union login's new account and waits for its user.
     */
    public static boolean isSwitching() {
        return LoginFlowHelper.isUnionLoggedIn();
    }

    /**
     * Logs in through the union login; the callback (may be null) hears the result. Already logged
     * in: success at once.
     */
    public static void login(Context context, boolean quiet, boolean newAccount, ICallback callback) {
        if (isLogin()) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        EventBusHelper.register(FAIL_LISTENER);
        LoginFlowHelper.start(callback);
        if (!SilentUnionLoginPresenter.getInstance().startSilentLogin(context)) {
            EventBusHelper.post(new SilentUnionLoginFailEvent());
        }
    }

    public static void launchLogin(Context context, boolean quiet, boolean newAccount) {
        login(context, quiet, newAccount, null);
    }

    public static void startLogin(Activity activity, boolean quiet, boolean newAccount) {
        login(activity, quiet, newAccount, null);
    }

    /**
     * The union login binds the account's phone, so binding one means logging in.
     */
    public static void openBindPhone(Activity activity) {
        launchLogin(activity, false, false);
    }

    /**
     * Clears the login state, unless it is already cleared.
     */
    public static void logout(Activity activity, boolean isOnline, boolean toLogin) {
        if (isLogin()) {
            LogoutHelper.clearLoginState();
        }
    }

    public static void refreshUserInfo() {
        if (isLogin()) {
            UpdateUserInfoPresenter.getInstance().updateUserInfo(3);
        }
    }

    /**
     * The splash ends: the account side has nothing to finish there.
     */
    public static void onSplashFinish() {
    }

    /**
     * Entering the main screen logged out starts the silent union login.
     */
    public static void onEnterMain() {
        launchLogin(ActivityUtils.getAppContext(), true, false);
    }

    public static boolean isAccountPage(Class<?> clazz) {
        return BindAlipayActivity.class == clazz;
    }

    /**
     * Ends a login still running; its caller hears a failure.
     */
    public static void resetState() {
        LoginFlowHelper.reset();
    }

    public static void closeWindow(Activity activity) {
        if (ActivityUtils.isActivityAlive(activity)) {
            activity.finish();
        }
    }

    /**
     * The main screen goes away: drops the login's hold on it.
     */
    public static void clear() {
        SilentUnionLoginPresenter.getInstance().releaseContext();
        LoginFlowHelper.reset();
    }
}

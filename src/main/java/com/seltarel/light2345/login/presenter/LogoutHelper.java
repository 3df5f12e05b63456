/*
 * Tears down the local login session. clearLoginState wipes the persisted login flag and user
 * info, the SpUtils cache and session, the token, the cookies, the cached user and the statistics
 * identity. It also resets the login flow and tells the ad service about the logout.
 * logoutWithReason first checks that the account service is enabled and not switching. It then
 * picks a default message and statistics events for some reasons, may show a toast, clears state,
 * and posts LogoutEvent. For those same reasons it finishes with an account-service logout.
 */
package com.seltarel.light2345.login.presenter;

import android.text.TextUtils;

import com.seltarel.light2345.baseservice.account.token.TokenManager;
import com.seltarel.light2345.baseservice.event.LogoutEvent;
import com.seltarel.light2345.baseservice.network.cookie.CookieStore;
import com.seltarel.light2345.baseservice.service.AccountServiceProxy;
import com.seltarel.light2345.baseservice.service.AdServiceProxy;
import com.seltarel.light2345.baseservice.statistics.EventBuilder;
import com.seltarel.light2345.baseservice.statistics.StatisticsHelper;
import com.seltarel.light2345.baseservice.user.UserManager;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.EventBusHelper;
import com.seltarel.light2345.baseservice.utils.SpUtils;
import com.seltarel.light2345.baseservice.utils.ToastUtils;
import com.seltarel.light2345.login.LoginFlowHelper;

/**
 * 退出登录帮助类
 */
public class LogoutHelper {
    public static void clearLoginState() {
        //清除用户登录状态
        SpUtils.remove("login_stqtus");
        SpUtils.remove("user_info");
        SpUtils.clearCache();
        SpUtils.clearSession();
        //清除token
        TokenManager.getInstance().clear();
        //清除登录 Cookie
        CookieStore.getInstance().clear();
        //清除缓存用户名
        UserManager.getInstance().clearUser();
        StatisticsHelper.clear();
        // 重置登录流程
        LoginFlowHelper.reset();
        //通知广告服务退出登录
        AdServiceProxy.onLogout(ActivityUtils.getTopActivity());
    }

    public static void logoutWithReason(int reason, String msg, boolean isOnline) {
        // When the account service is disabled or switching, nothing is cleared and no event is
        // posted.
        if (!AccountServiceProxy.isEnabled() || AccountServiceProxy.isSwitching()) {
            return;
        }
        String desc = "";
        boolean clearloginState = false;
        // Only reasons 1, 2, 3 and 6 set the full-logout flag and the default message and send two
        // events: one without a sid and one with the reason as its sid. Any other reason still
        // clears local state but skips the account-service logout.
        switch (reason) {
            case 1:
            case 2:
            case 3:
            case 6:
                clearloginState = true;
                desc = "\u60a8\u7684\u767b\u5f55\u4fe1\u606f\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55";
                EventBuilder.create()
                        .module("jk")
                        .page("bdtc")
                        .event("cs")
                        .send();
                EventBuilder.create()
                        .module("jk")
                        .page("bdtc")
                        .sid(String.valueOf(reason))
                        .event("cs")
                        .send();
                break;
            default:
                break;
        }
        // A caller-supplied message wins. For example, reason 3 with a null msg uses the default
        // text, while reason 4 with a null msg stays empty, so no toast is shown.
        if (TextUtils.isEmpty(msg)) {
            msg = desc;
        }

        // A toast needs a nonzero reason, non-empty text and isOnline true, so reason 0 never
        // shows a toast.
        if (reason != 0 && !TextUtils.isEmpty(msg) && isOnline) {
            ToastUtils.show(msg);
        }

        // Runs for every reason that passed the account-service gate.
        clearLoginState();

        EventBusHelper.post(new LogoutEvent());

        // The account-service logout comes last, after local state is cleared and LogoutEvent is
        // posted.
        if (clearloginState) AccountServiceProxy.logout(ActivityUtils.getTopActivity(), true, false);
    }
}

/*
 * Logs in silently through UserCenterSDK's union account, then fetches the app's user info and
 * applies it through the base handleLoginResponse. startSilentLogin checks its preconditions,
 * stores the context weakly and registers a background-login callback with the SDK. When the SDK
 * succeeds, the callback stores the ticket as the token, saves the phone, notifies LoginFlowHelper
 * and requests user info. SDK errors, timeouts and invalid results post SilentUnionLoginFailEvent.
 * The loginCallback field also marks whether a login is still in progress: releaseContext nulls
 * it, and late user-info replies are then dropped.
 */
package com.seltarel.light2345.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.seltarel.light2345.baseservice.account.token.TokenManager;
import com.seltarel.light2345.baseservice.bean.UserInfo;
import com.seltarel.light2345.baseservice.event.SilentUnionLoginFailEvent;
import com.seltarel.light2345.baseservice.network.RequestManager;
import com.seltarel.light2345.baseservice.request.bean.CommonResponse;
import com.seltarel.light2345.baseservice.request.callback.BaseCallback;
import com.seltarel.light2345.baseservice.statistics.StatisticsReporter;
import com.seltarel.light2345.baseservice.user.UserManager;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.ContextUtils;
import com.seltarel.light2345.baseservice.utils.EventBusHelper;
import com.seltarel.light2345.login.LoginFlowHelper;
import com.seltarel.light2345.login.request.LoginRequest;
import com.union.callback.ILoginInBackgroundCallBack;
import com.union.model.UnionAccountModel;
import com.usercenter2345.UserCenterSDK;
import com.usercenter2345.library1.UserCenterConfig;
import com.usercenter2345.library1.model.User;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 认证中心自动登录流程
 */
public class SilentUnionLoginPresenter extends BaseLoginPresenter {
    /**
     * Shadows the base TAG and is used directly and through getLogTag.
     */
    private static final String TAG = "SilentUnionLoginPresenter";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile SilentUnionLoginPresenter instance;

    public static SilentUnionLoginPresenter getInstance() {
        if (instance == null) {
            synchronized (SilentUnionLoginPresenter.class) {
                if (instance == null) {
                    instance = new SilentUnionLoginPresenter();
                }
            }
        }
        return instance;
    }

    /**
     * Non-null from startSilentLogin until releaseContext. The user-info success handler ignores
     * replies while it is null.
     */
    private ILoginInBackgroundCallBack loginCallback;

    /**
     * Needs a usable top activity, union login enabled in UserCenterConfig, and at least one
     * filtered account. A null or empty account list yields false.
     */
    private boolean isUnionLoginAvailable() {
        if (!ContextUtils.isAvailable(ActivityUtils.getTopActivity())
                || !UserCenterConfig.isUnionLoginEnable()) {
            return false;
        }
        List<UnionAccountModel> filterAccountList = UserCenterSDK.getInstance().getFilterAccountList();
        return filterAccountList != null && !filterAccountList.isEmpty();
    }

    @Override
    protected void onLoginFailed() {
        // Adds the silent-login statistics and the LoginFlowHelper result on top of the base
        // failure report.
        super.onLoginFailed();
        StatisticsReporter.report(ActivityUtils.getTopActivity(), "dl", "jm", "dlsb");
        LoginFlowHelper.reportLoginResult(true, false);
    }

    @Override
    protected void onLoginSucceeded() {
        super.onLoginSucceeded();
        StatisticsReporter.report(ActivityUtils.getTopActivity(), "dl", "jm", "dlcg");
        LoginFlowHelper.reportLoginResult(true, true);
    }

    /**
     * Returns true only when the SDK background login was started. It returns false, with nothing
     * registered, on an invalid context or when union login is unavailable.
     */
    public boolean startSilentLogin(Context context) {
        if (!ActivityUtils.isContextValid(context)) {
            Logger.t(TAG).i("condition check，contet invalid");
            return false;
        } else if (!isUnionLoginAvailable()) {
            Logger.t(TAG).i("condition check，is not EnableUnionLogin");
            return false;
        }
        loginCallback = new ILoginInBackgroundCallBack() {

            @Override
            public void onLoginInBackgroundStart() {
                Logger.t(TAG).i("login userCenter start");
            }

            @Override
            public void onError() {
                Logger.t(TAG).i("login userCenter onError");
                EventBusHelper.post(new SilentUnionLoginFailEvent());
            }

            @Override
            public void onSuccess(String ticket, User user) {
                // Reads the context from contextRef rather than the captured parameter, so a
                // released or collected context makes this success count as a failure.
                final Context context = getContext();
                if (!ActivityUtils.isContextValid(context)
                        || user == null
                        || TextUtils.isEmpty(ticket)) {
                    Logger.t(TAG).i("userCentere reslut is invalid");
                    EventBusHelper.post(new SilentUnionLoginFailEvent());
                    return;
                }
                Logger.t(TAG).i("login userCenter success");
                // The token, phone and flow success are recorded before the user-info request and
                // are not rolled back if that request later fails.
                TokenManager.getInstance().setToken(ticket);
                String phone = user.getPhone();
                UserManager.getInstance().setPhone(phone);
                StatisticsReporter.reportLoginPhone(context, phone);
                LoginFlowHelper.onLoginSuccess();
                requestUserInfo(phone);
            }

            @Override
            public void onTimeOut() {
                Logger.t(TAG).i("login userCenter onTimeOut");
                EventBusHelper.post(new SilentUnionLoginFailEvent());
            }
        };
        // Set before loginInBackground because the callbacks read the context through
        // getContext().
        contextRef = new WeakReference<>(context);
        UserCenterSDK.getInstance().loginInBackground(getContext(), loginCallback);
        reportLoginCheck();
        return true;
    }

    @Override
    protected void onLoginRejected(String message) {
        // Replaces the base failure handling. A 401 clears all local login state and calls neither
        // onLoginFailed nor LoginFlowHelper.reportLoginResult.
        LogoutHelper.clearLoginState();
    }

    protected void requestUserInfo(String phone) {
        // Cancels any pending request tagged loginUserInfo, the same tag releaseContext cancels,
        // before sending a new one.
        RequestManager.getInstance().cancelRequest("loginUserInfo");
        LoginRequest.getUserInfo(phone, 1, new BaseCallback<CommonResponse<UserInfo>>() {

            @Override
            public void onError(int code, String msg) {
                Logger.t(TAG).i("login xq onError,code:" + code + "msg:" + msg);
                // Transport errors are reported the same way as non-200, non-401 reply codes.
                onLoginFailed();
            }

            @Override
            public void onSuccess(CommonResponse<UserInfo> commonResponse) {
                final Context context = getContext();
                // Replies that arrive after releaseContext, or after the context has died, are
                // dropped without any success or failure report.
                if (!ActivityUtils.isContextAlive(context) || loginCallback == null) {
                    Logger.t(TAG).i("login xq success but loginInBackgroundCallBack is null or activity is invalid");
                    return;
                }
                // Passing false means onLoginContextReady is not called on this path.
                handleLoginResponse(context, commonResponse, false);
            }
        });
    }

    /**
     * 清理缓存
     */
    @Override
    public void releaseContext() {
        // The base method clears contextRef. This override also cancels the pending user-info
        // request and unregisters and nulls the SDK callback, so late replies are ignored.
        super.releaseContext();
        RequestManager.getInstance().cancelRequest("loginUserInfo");
        if (loginCallback != null) {
            Logger.t(TAG).d("removeUnionCallBack");
            UserCenterSDK.getInstance().removeUnionCallBack(loginCallback);
            loginCallback = null;
        }
    }

    @Override
    public String getLogTag() {
        // Widens the inherited protected method to public.
        return TAG;
    }
}

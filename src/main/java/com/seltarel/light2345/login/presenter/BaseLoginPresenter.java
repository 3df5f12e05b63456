/*
 * Handles the server's reply to a login request for the login presenters that extend it. A 200
 * reply that carries a user, with a usable context, does the following: it saves the logged-in
 * flag, caches the user in UserManager and the ad service, sets the statistics identity, runs ad
 * setup for new users, blocks the next user-info update, and sends anti-cheat data. It then
 * optionally calls onLoginContextReady, posts LoginEvent and reports success. A 401 reply goes to
 * onLoginRejected, and any other code goes to onLoginFailed. Subclasses keep the context in
 * contextRef and override the hooks and the log tag.
 */
package com.seltarel.light2345.login.presenter;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.seltarel.light2345.baseservice.bean.UserInfo;
import com.seltarel.light2345.baseservice.event.LoginEvent;
import com.seltarel.light2345.baseservice.request.bean.CommonResponse;
import com.seltarel.light2345.baseservice.service.AdServiceProxy;
import com.seltarel.light2345.baseservice.statistics.StatisticsHelper;
import com.seltarel.light2345.baseservice.statistics.StatisticsReporter;
import com.seltarel.light2345.baseservice.user.UserManager;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.EventBusHelper;
import com.seltarel.light2345.baseservice.utils.SpUtils;

import java.lang.ref.WeakReference;

/**
 * 登录基类
 */
class BaseLoginPresenter {
    /**
     * Default log tag, returned by getLogTag unless a subclass overrides it.
     */
    private static final String TAG = "BaseLoginPresenter";

    /**
     * Held weakly so a long-lived presenter, such as a singleton subclass, does not pin a Context.
     * SilentUnionLoginPresenter sets it, and releaseContext drops it.
     */
    protected WeakReference<Context> contextRef;

    protected void onLoginFailed(){
        StatisticsReporter.report(ActivityUtils.getTopActivity(), "dl", "hz", "dlsb");
    }

    protected void onLoginSucceeded(){
        StatisticsReporter.report(ActivityUtils.getTopActivity(), "dl", "hz", "dlcg");
    }

    protected Context getContext(){
        // Yields null both before the reference is set or after it is released, and after the
        // referent has been garbage-collected, so callers must handle null.
        return contextRef == null ? null : contextRef.get();
    }

    protected void reportLoginCheck(){
        StatisticsReporter.report(ActivityUtils.getTopActivity(), "dl", "hz", "cs");
    }

    /**
     * 处理服务器返回的请求
     * @param isNeedContextNotify 登录成功后，由该方法带动后续流程继续执行
     */
    protected void handleLoginResponse(Context context, CommonResponse<UserInfo> loginCommonResponse, boolean isNeedContextNotify) {
        int code = loginCommonResponse.getCode();
        switch (code) {
            case 200: {
                // Runs for any 200 reply, even when the data or the context below turns out to be
                // null.
                AntiCheatPresenter.check();
                UserInfo user = loginCommonResponse.getData();
                // Both values are required. If either is missing, the reply is only logged: no
                // state is saved and neither success nor failure is reported.
                if (user != null && context != null) {
                    Logger.t(getLogTag()).i("login xq success");
                    // A、保存登陆状态
                    SpUtils.putBoolean("login_stqtus", true);
                    // B、缓存登陆用户信息
                    UserManager.getInstance().updateUser(user);
                    AdServiceProxy.updateUser(user);
                    StatisticsReporter.reportUserPhone(context,UserManager.getInstance().getPhone());
                    StatisticsHelper.setUserId(UserManager.getInstance().getPhone());
                    // C、更新用户信息相关设置
                    applyUserInfo(user);
                    // F 不允许更新UserInfo
                    UpdateUserInfoPresenter.getInstance().setAllowUpdate(false);
                    // G 上传反作弊数据
                    AntiCheatPresenter.checkWithUser(user);

                    // SilentUnionLoginPresenter passes false, so this hook is skipped on that
                    // path.
                    if(isNeedContextNotify){
                        onLoginContextReady(context);
                    }

                    // Posted only after the user is cached, so subscribers can read the new user
                    // state.
                    EventBusHelper.post(new LoginEvent());
                    onLoginSucceeded();
                } else {
                    Logger.t(getLogTag()).i("login xq success but context invalid");
                }
                break;
            }
            case 401: {
                Logger.t(getLogTag()).i("login xq server fail because cookie out of date");
                // The server message goes to the hook. The base version ignores it and treats the
                // rejection as a plain failure.
                onLoginRejected(loginCommonResponse.getMsg());
                break;
            }
            default: {
                Logger.t(getLogTag()).i("login xq server fail because of other reason，code：" + loginCommonResponse.getCode());
                onLoginFailed();
                break;
            }
        }
    }

    /**
     * 释放context引用
     */
    public void releaseContext() {
        // Safe to call repeatedly; once the field is null, later calls do nothing.
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    /**
     * Ad hooks fire only for new users, and onUserReturned only when that new user has also logged
     * off before. For example, isNewUser true with isHaveEverLogOff false calls onNewUser only,
     * while a user who is not new triggers neither hook.
     */
    protected void applyUserInfo(UserInfo user) {
        //新用户登录对应广告初始化
        if (user.isNewUser()) {
            AdServiceProxy.onNewUser();
            if (user.isHaveEverLogOff()) {
                //回归用户对应广告初始化
                AdServiceProxy.onUserReturned();
            }
        }
    }

    protected void onLoginRejected(String msg){
        onLoginFailed();
    }

    protected String getLogTag(){
        return TAG;
    }

    /**
     * Does nothing by default. It runs only when handleLoginResponse is called with
     * isNeedContextNotify true.
     */
    protected void onLoginContextReady(Context context){}

}

/*
 * Refreshes the logged-in user's info from the server and applies it. A one-shot allowUpdate flag
 * lets a login switch off the next refresh. A 200 reply with data updates UserManager, and the ad
 * service only when flag is 3. It then runs new-user ad setup and anti-cheat, posts
 * UpdateUserInfoSuccessEvent and reports success. A 401 reply forces a logout with reason 3. Other
 * codes and transport errors report failure. The start, success and failure statistics come from
 * helper methods inside the callback.
 */
package com.seltarel.light2345.login.presenter;

import com.orhanobut.logger.Logger;
import com.seltarel.light2345.baseservice.bean.UserInfo;
import com.seltarel.light2345.baseservice.event.UpdateUserInfoSuccessEvent;
import com.seltarel.light2345.baseservice.network.RequestManager;
import com.seltarel.light2345.baseservice.request.bean.CommonResponse;
import com.seltarel.light2345.baseservice.request.callback.BaseCallback;
import com.seltarel.light2345.baseservice.service.AdServiceProxy;
import com.seltarel.light2345.baseservice.statistics.StatisticsReporter;
import com.seltarel.light2345.baseservice.user.UserManager;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.EventBusHelper;
import com.seltarel.light2345.login.request.LoginRequest;

/**
 * 更新账户信息
 */
public class UpdateUserInfoPresenter extends BaseLoginPresenter {
    private static final String TAG = "UpdateUserInfoPresenter";

    private static volatile UpdateUserInfoPresenter instance;
    /**
     * One-shot gate that starts true. BaseLoginPresenter sets it false after a successful login.
     */
    private boolean allowUpdate = true;

    public static UpdateUserInfoPresenter getInstance() {
        if (instance == null) {
            synchronized (UpdateUserInfoPresenter.class) {
                if (instance == null) {
                    instance = new UpdateUserInfoPresenter();
                }
            }
        }
        return instance;
    }

    /**
     * 开启/关闭更新用户信息接口
     */
    public void setAllowUpdate(boolean allow){
        allowUpdate = allow;
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(int flag) {
        // For example, after a login sets the gate to false, the first call returns here without a
        // request and resets it to true, and the second call proceeds.
        if (!allowUpdate) {
            Logger.t(TAG).i("disallow UpdateUserInfo");
            allowUpdate = true;
            return;
        }
        // Cancels any in-flight update, so overlapping calls leave only the latest request.
        RequestManager.getInstance().cancelRequest("updateUserInfo");
        LoginRequest.updateUserInfo(flag, new BaseCallback<CommonResponse<UserInfo>>() {

            @Override
            protected void onStart() {
                super.onStart();
                Logger.t(TAG).i("updateUserInfo start");
                reportUpdateStart();
            }

            @Override
            public void onError(int code, String msg) {
                Logger.t(TAG).i("updateUserInfo onError，code：" + code + "，msg：" + msg);
                reportUpdateFailed();
            }

            @Override
            public void onSuccess(CommonResponse<UserInfo> commonResponse) {
                // Runs for every reply that reaches onSuccess, whatever its code, but not on
                // onError.
                AntiCheatPresenter.check();//无论成败上报反作弊数据
                int code = commonResponse.getCode();
                switch (code) {
                    case 200: {
                        UserInfo user = commonResponse.getData();
                        if (user != null) {
                            Logger.t(TAG).i("update user success");
                            UserManager.getInstance().updateUser(user);
                            // Only flag 3 pushes the user to the ad service; other flags update
                            // UserManager alone.
                            if (flag == 3){
                                AdServiceProxy.updateUser(user);
                            }
                            applyUserInfo(user);
                            AntiCheatPresenter.checkWithUser(user);
                            EventBusHelper.post(new UpdateUserInfoSuccessEvent());
                            reportUpdateSuccess();
                        }else {
                            // A 200 reply without data reports neither success nor failure.
                            Logger.t(TAG).i("update user success，but user is null");
                        }
                        break;
                    }
                    case 401: {
                        Logger.t(TAG).i("updateUserInfo failed，cookie out of date");
                        // Reason 3 is one of the full-logout reasons. With a null msg it uses the
                        // default text, shows a toast because online is true, clears state and
                        // logs out through the account service, unless that service is disabled or
                        // switching.
                        LogoutHelper.logoutWithReason(3, null, true);
                        reportUpdateFailed();
                        break;
                    }
                    default: {
                        Logger.t(TAG).i("updateUserInfo failed，other reason");
                        reportUpdateFailed();
                        break;
                    }
                }
            }

            // All three helpers report under "update" and "hz" and differ only in their final
            // code.
            private void reportUpdateStart() {
                StatisticsReporter.report(ActivityUtils.getTopActivity(), "update", "hz", "cs");
            }

            private void reportUpdateSuccess() {
                StatisticsReporter.report(ActivityUtils.getTopActivity(), "update", "hz", "cg");
            }

            private void reportUpdateFailed() {
                StatisticsReporter.report(ActivityUtils.getTopActivity(), "update", "hz", "sb");
            }
        });
    }
}

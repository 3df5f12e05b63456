/*
 * Lets the SDK query the host's login state and user data and send the user into the host's login
 * flow from a Context.
 */
package com.galdetix.gamezonesdk.game;

import android.content.Context;

import com.galdetix.gamezonesdk.bean.LoginInfo;
import com.galdetix.gamezonesdk.bean.PublicUserInfo;

/**
 * 宿主的登录状态与登录入口。
 */
public interface LoginCallback {
    LoginInfo getLoginInfo();

    /** 未登录时为 null。 */
    PublicUserInfo getPublicUserInfo();

    void gotoLogin(Context context);

    boolean isLogin();
}

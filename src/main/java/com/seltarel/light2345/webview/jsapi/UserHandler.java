package com.seltarel.light2345.webview.jsapi;

import com.alibaba.fastjson.JSONObject;
import com.seltarel.light2345.baseservice.service.AccountServiceProxy;
import com.seltarel.light2345.baseservice.user.UserManager;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.webview.response.JsResponseBuilder;

/**
 * The page's calls about the logged-in user.
 */
public class UserHandler {

    /**
     * {"code":200,"data":{userId,passId,token,inviteCode}} for the logged-in user; 400 when no one
     * is logged in.
     */
    public static JSONObject getUserInfo() {
        if (!AccountServiceProxy.isLogin()) {
            return JsResponseBuilder.build(400);
        }
        UserManager user = UserManager.getInstance();
        JSONObject data = new JSONObject();
        data.put("userId", user.getUserId());
        data.put("passId", user.getPassId());
        data.put("token", user.getToken());
        data.put("inviteCode", user.getInviteCode());
        JSONObject result = JsResponseBuilder.build(200);
        result.put("data", data);
        return result;
    }

    /** The page's session is no longer valid: the login screen is opened. */
    public static JSONObject reLogin() {
        AccountServiceProxy.launchLogin(ActivityUtils.getTopActivity(), true, false);
        return JsResponseBuilder.build(200);
    }

    /** The account was cancelled on the page: the app logs out. */
    public static JSONObject cancelAccountSuccess(String params) {
        AccountServiceProxy.logout(ActivityUtils.getTopActivity(), true, false);
        return JsResponseBuilder.build(200);
    }

    /** Cancelling failed: the account stays, with its state fetched again. */
    public static JSONObject cancelAccountError() {
        AccountServiceProxy.refreshUserInfo();
        return JsResponseBuilder.build(200);
    }

    /** The page changed the user: the app fetches the user again. */
    public static JSONObject updateUserInfo() {
        AccountServiceProxy.refreshUserInfo();
        return JsResponseBuilder.build(200);
    }
}

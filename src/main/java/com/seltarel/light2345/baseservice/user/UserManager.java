/*
 * Keeps the logged-in user as Gson JSON in the private "account" preferences. The phone number is
 * stored under its own key, so setPhone can change it alone. Each getter reads and parses the
 * stored JSON again and sees the last updateUser; before any update, or after clearUser, they give
 * null or false. getToken asks TokenManager instead of the preferences, and clearUser leaves that
 * token as it is.
 */
package com.seltarel.light2345.baseservice.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.seltarel.light2345.baseservice.account.token.TokenManager;
import com.seltarel.light2345.baseservice.bean.UserInfo;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;

/**
 * 当前登录用户，保存在 SharedPreferences，重启后仍在。
 * 凭证由 {@link TokenManager} 保管：用户信息里带 token 时一并更新它。
 */
public class UserManager {

    private static final String PREFS = "account";
    private static final String KEY_USER = "user";
    private static final String KEY_PHONE = "phone";

    private static final UserManager INSTANCE = new UserManager();
    private static final Gson GSON = new Gson();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public void updateUser(UserInfo user) {
        if (user == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs().edit().putString(KEY_USER, GSON.toJson(user));
        // An empty phone keeps the phone stored earlier, so a user object without a phone does not
        // erase it.
        if (!TextUtils.isEmpty(user.getPhone())) {
            editor.putString(KEY_PHONE, user.getPhone());
        }
        editor.apply();
        // Likewise, an empty token leaves the TokenManager token unchanged.
        if (!TextUtils.isEmpty(user.getToken())) {
            TokenManager.getInstance().setToken(user.getToken());
        }
    }

    public void clearUser() {
        prefs().edit().remove(KEY_USER).remove(KEY_PHONE).apply();
    }

    public String getUserId() {
        UserInfo user = getUser();
        return user == null ? null : user.getUserId();
    }

    public String getPhone() {
        return prefs().getString(KEY_PHONE, null);
    }

    public void setPhone(String phone) {
        prefs().edit().putString(KEY_PHONE, phone).apply();
    }

    public String getToken() {
        return TokenManager.getInstance().getToken();
    }

    public String getPassId() {
        UserInfo user = getUser();
        return user == null ? null : user.getPassId();
    }

    public String getInviteCode() {
        UserInfo user = getUser();
        return user == null ? null : user.getInviteCode();
    }

    public UserInfo.WechatInfo getWechatInfo() {
        UserInfo user = getUser();
        return user == null ? null : user.getWechatInfo();
    }

    public boolean isWxAuthorized() {
        UserInfo user = getUser();
        return user != null && user.isWxAuthorized();
    }

    private UserInfo getUser() {
        String json = prefs().getString(KEY_USER, null);
        // Gson builds a fresh UserInfo on each call, so changing the returned object does not
        // change what is stored.
        return json == null ? null : GSON.fromJson(json, UserInfo.class);
    }

    private static SharedPreferences prefs() {
        // Needs ActivityUtils.init to have run first, since getAppContext returns the Application
        // stored there.
        return ActivityUtils.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

/*
 * Singleton over one private SharedPreferences file, fetched anew on each call through
 * ActivityUtils, so ActivityUtils must be initialised first.
 */
package com.seltarel.light2345.baseservice.account.token;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltarel.light2345.baseservice.utils.ActivityUtils;

/**
 * 登录凭证，保存在 SharedPreferences，重启后仍在；每个请求都带上它。
 */
public class TokenManager {

    private static final String PREFS = "account";
    private static final String KEY_TOKEN = "token";

    private static final TokenManager INSTANCE = new TokenManager();

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        // null when no token has been saved, or after clear.
        return prefs().getString(KEY_TOKEN, null);
    }

    public void setToken(String token) {
        // apply writes to disk in the background, but the new value can be read at once in this
        // process.
        prefs().edit().putString(KEY_TOKEN, token).apply();
    }

    public void clear() {
        prefs().edit().remove(KEY_TOKEN).apply();
    }

    private static SharedPreferences prefs() {
        return ActivityUtils.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

package com.tencent.mm.auth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for WeChat's authorisation (a sign-in service of another app): the user "in WeChat"
 * who agrees is the system property PROP_NICKNAME (with PROP_HEAD_IMG_URL as the head image); unset
 * (the default) there is no WeChat and authorisation fails. The answer is posted to the main thread.
 */
public final class WeChatAuth {

    public static final String PROP_NICKNAME = "wechat.nickname";
    public static final String PROP_HEAD_IMG_URL = "wechat.headImgUrl";
    public static final int ERR_NO_WECHAT = -1;

    public interface Callback {
        /**
         * @param info wechatNickname and wechatHeadImgUrl
         */
        void onAuthorized(Map<String, String> info);

        void onFailed(int code, String msg);
    }

    private WeChatAuth() {
    }

    public static void authorize(Callback callback) {
        String nickname = System.getProperty(PROP_NICKNAME, "");
        String headImgUrl = System.getProperty(PROP_HEAD_IMG_URL, "");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(nickname)) {
                callback.onFailed(ERR_NO_WECHAT, "WeChat is not installed");
                return;
            }
            Map<String, String> info = new HashMap<>();
            info.put("wechatNickname", nickname);
            info.put("wechatHeadImgUrl", headImgUrl);
            callback.onAuthorized(info);
        });
    }
}

/*
 * Host authorization hook; the nested callback gets a string map on success or an int error code
 * on failure.
 */
package com.galdetix.gamezonesdk.game;

import android.app.Activity;

import java.util.Map;

/**
 * 宿主的微信授权：结果交给 callback。
 */
public interface IWxAuthorizeProcessor {
    void authorize(Activity activity, WxAuthorizeResultCallback callback);

    interface WxAuthorizeResultCallback {
        void onAuthorizeSuccess(Map<String, String> weixinInfo);

        void onAuthorizeFail(int errCode);
    }
}

/*
 * Replacement for the maker's H5 bridge (com.light2345.xbridge): the app's side of the public calls;
 * XBridge dispatches the page's calls to it. The app extends it and overrides what it supports.
 */
package com.light2345.xbridge;

import android.content.Context;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONObject;

/**
 * 默认实现即"不支持"：没有用户信息、未登录、不打开新窗口、自定义调用不回复。
 * params 是页面传来的 JSON 对象，页面没传或传的不是 JSON 对象时为空对象。
 */
public class PublicHandler {

    /** 当前用户；未登录或不提供时返回 null。 */
    public H5UserInfo getPublicUserInfo(Context context, JSONObject params) {
        return null;
    }

    public void goToLogin(Context context, JSONObject params) {
    }

    public boolean isLogin(Context context, JSONObject params) {
        return false;
    }

    /** url 是 params 里的 "url"，params 里其余的键是打开方式。 */
    public void openUrlInNewWindow(Context context, String url, JSONObject params) {
    }

    /** 不属于以上公共调用的调用：data 是页面传来的原样字符串，由实现自己通过 callback 回复。 */
    public void handlerCustom(Context context, String data, CallBackFunction callback) {
    }
}

/*
 * Replacement for the maker's H5 bridge (com.light2345.xbridge): registers the public calls a page makes
 * on a BridgeWebView and dispatches them to the app's PublicHandler.
 */
package com.light2345.xbridge;

import android.content.Context;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面的公共调用（WebViewJavascriptBridge.callHandler 的处理器名）及回复：
 * <ul>
 * <li>{@link #GET_USER_INFO}：{"code":200,"data":{passId,nick,profilePhoto,extra}}，没有用户时 {"code":404}；</li>
 * <li>{@link #GO_TO_LOGIN}：{"code":200}；</li>
 * <li>{@link #IS_LOGIN}：{"code":200,"data":true|false}；</li>
 * <li>{@link #OPEN_URL_IN_NEW_WINDOW}：data 为 {"url":...,其它打开参数}，{"code":200}，没有 url 时 {"code":405}；</li>
 * <li>{@link #CUSTOM}：原样交给 PublicHandler.handlerCustom，由它回复。</li>
 * </ul>
 * onVisibleChanged 把页面的可见性用 {@link #VISIBLE_CHANGED} 告诉页面：{"visible":true|false}。
 */
public class XBridge {

    public static final String GET_USER_INFO = "getPublicUserInfo";
    public static final String GO_TO_LOGIN = "goToLogin";
    public static final String IS_LOGIN = "isLogin";
    public static final String OPEN_URL_IN_NEW_WINDOW = "openUrlInNewWindow";
    public static final String CUSTOM = "handlerCustom";
    public static final String VISIBLE_CHANGED = "onVisibleChanged";

    private BridgeWebView webView;

    /** 把公共调用注册到 webView 上，交给 handler 处理。 */
    public void bind(BridgeWebView webView, PublicHandler handler) {
        this.webView = webView;
        final Context context = webView.getContext();
        webView.registerHandler(GET_USER_INFO, (data, callback) -> {
            H5UserInfo userInfo = handler.getPublicUserInfo(context, params(data));
            if (userInfo == null) {
                respond(callback, 404, null);
                return;
            }
            JSONObject user = new JSONObject();
            put(user, "passId", userInfo.passId);
            put(user, "nick", userInfo.nick);
            put(user, "profilePhoto", userInfo.profilePhoto);
            put(user, "extra", userInfo.extra);
            respond(callback, 200, user);
        });
        webView.registerHandler(GO_TO_LOGIN, (data, callback) -> {
            handler.goToLogin(context, params(data));
            respond(callback, 200, null);
        });
        webView.registerHandler(IS_LOGIN, (data, callback) ->
                respond(callback, 200, handler.isLogin(context, params(data))));
        webView.registerHandler(OPEN_URL_IN_NEW_WINDOW, (data, callback) -> {
            JSONObject params = params(data);
            String url = params.optString("url");
            if (TextUtils.isEmpty(url)) {
                respond(callback, 405, null);
                return;
            }
            handler.openUrlInNewWindow(context, url, params);
            respond(callback, 200, null);
        });
        webView.registerHandler(CUSTOM, (data, callback) -> handler.handlerCustom(context, data, callback));
    }

    public void onVisibleChanged(boolean visible) {
        if (webView != null) {
            JSONObject data = new JSONObject();
            put(data, "visible", visible);
            webView.callHandler(VISIBLE_CHANGED, data.toString(), null);
        }
    }

    private static JSONObject params(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                return new JSONObject(data);
            } catch (JSONException ignored) {
                // 不是 JSON 对象：当作没有参数
            }
        }
        return new JSONObject();
    }

    private static void respond(CallBackFunction callback, int code, Object data) {
        JSONObject response = new JSONObject();
        put(response, "code", code);
        put(response, "data", data);
        callback.onCallBack(response.toString());
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.putOpt(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

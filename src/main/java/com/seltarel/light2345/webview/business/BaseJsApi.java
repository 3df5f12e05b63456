package com.seltarel.light2345.webview.business;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.seltarel.light2345.webview.response.JsResponseBuilder;

/**
 * Base of the JS handlers that keep state in one web container. It registers itself with the
 * container's WebViewManager, which passes the page's lifecycle on to it through the hooks below.
 */
public class BaseJsApi {

    protected IWebViewProxy proxy;
    protected Activity activity;

    public BaseJsApi(IWebViewProxy proxy) {
        this.proxy = proxy;
        if (proxy != null) {
            activity = proxy.getActivity();
            if (proxy.getManager() != null) {
                proxy.getManager().addListener(this);
            }
        }
    }

    /**
     * Answers one page call; a handler that answers none gives 404.
     */
    public JSONObject handle(String data, CallBackFunction function) {
        return JsResponseBuilder.build(404);
    }

    /**
     * Calls the handler the page registered under jsName, while the container is alive.
     */
    protected void callJsHandler(String jsName, String json) {
        if (proxy != null && proxy.getBusiness() != null) {
            proxy.getBusiness().javaCallJs(jsName, json, null);
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void reload() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onPageStarted(WebView view, String url) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public String getUniqueTag() {
        return getClass().getName();
    }

    public int getLifeCycleLevel() {
        return 0;
    }
}

package com.seltarel.light2345.webview.jsapi;

import com.alibaba.fastjson.JSONObject;
import com.seltarel.light2345.webview.business.IWebViewProxy;
import com.seltarel.light2345.webview.custom.ScrollerWebView;
import com.seltarel.light2345.webview.response.JsResponseBuilder;

/**
 * The page asks to go back one page in its history: 200 when it went back, 422 when there is no
 * history, 416 without a live container.
 */
public class BackHandler {

    public static JSONObject handle(IWebViewProxy proxy) {
        if (proxy == null || !proxy.isValid() || proxy.getBusiness() == null) {
            return JsResponseBuilder.build(416);
        }
        ScrollerWebView webView = proxy.getBusiness().getWebview();
        if (webView == null || !webView.canGoBack()) {
            return JsResponseBuilder.build(422);
        }
        webView.goBack();
        return JsResponseBuilder.build(200);
    }
}

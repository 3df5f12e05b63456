/*
 * Lets the page enable or disable its ScrollerWebView through WebViewControl. handle accepts type
 * 1 or 2 and returns 405 for empty or unparsable input or any other type. It returns 416 when the
 * proxy, its business, a valid activity or the web view is missing.
 */
package com.seltarel.light2345.webview.jsapi;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.JsonUtils;
import com.seltarel.light2345.baseservice.utils.WebViewControl;
import com.seltarel.light2345.webview.business.BaseJsApi;
import com.seltarel.light2345.webview.business.IWebViewProxy;
import com.seltarel.light2345.webview.custom.ScrollerWebView;
import com.seltarel.light2345.webview.response.JsResponseBuilder;

public class WebViewControlHandler extends BaseJsApi {

    /**
     * These are the values of the page's "type" field: 1 calls WebViewControl.enable and 2 calls
     * WebViewControl.disable.
     */
    public static final int  ENABLE_TYPE = 1;
    public static final int  DISABLE_TYPE = 2;

    public WebViewControlHandler(IWebViewProxy webViewProxy) {
        super(webViewProxy);
    }

    @Override
    public JSONObject handle(String args, CallBackFunction function) {
        int code = 405;
        if (!TextUtils.isEmpty(args)) {
            JSONObject jsonObject = JsonUtils.parseObject(args);
            if (jsonObject != null) {
                int type = JsonUtils.getInt(jsonObject, "type");
                if (type == ENABLE_TYPE || type == DISABLE_TYPE) {
                    // Code 416 is set before the checks, so a null web view below also ends with
                    // 416.
                    code = 416;
                    if (proxy == null || proxy.getBusiness() == null
                            || !ActivityUtils.isActivityValid(proxy.getActivity())) {
                        return JsResponseBuilder.build(code);
                    }
                    ScrollerWebView webView = proxy.getBusiness().getWebview();
                    if (webView != null) {
                        if (type == ENABLE_TYPE) {
                            WebViewControl.enable(webView);
                        } else {
                            WebViewControl.disable(webView);
                        }
                        code = 200;
                    }
                }
            }
        }
        return JsResponseBuilder.build(code);
    }

}

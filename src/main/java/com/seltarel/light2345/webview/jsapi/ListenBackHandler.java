package com.seltarel.light2345.webview.jsapi;

import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.seltarel.light2345.baseservice.utils.JsonUtils;
import com.seltarel.light2345.webview.business.BaseJsApi;
import com.seltarel.light2345.webview.business.IWebViewProxy;
import com.seltarel.light2345.webview.response.JsResponseBuilder;

/**
 * The page's back-key listening (jsCallJavaListenBack, {"listenBack":true|false}). While the page
 * listens, a back press goes to the page's "backHandle" handler as {"code":200,"type":1} for the
 * user's back key and type 2 otherwise, and the container does not go back. A new page starts
 * unlistened.
 */
public class ListenBackHandler extends BaseJsApi {

    private boolean listenBack;

    public ListenBackHandler(IWebViewProxy webViewProxy) {
        super(webViewProxy);
    }

    @Override
    public JSONObject handle(String data, CallBackFunction function) {
        JSONObject json = TextUtils.isEmpty(data) ? null : JsonUtils.parseObject(data);
        if (json == null) {
            return JsResponseBuilder.build(405);
        }
        listenBack = json.getBooleanValue("listenBack");
        return JsResponseBuilder.build(200);
    }

    /**
     * @return true when the page listens and was told of the back press
     */
    public boolean handleBack(boolean byUser) {
        if (!listenBack) {
            return false;
        }
        JSONObject result = JsResponseBuilder.build(200);
        result.put("type", byUser ? 1 : 2);
        callJsHandler("backHandle", result.toJSONString());
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        listenBack = false;
    }
}

/*
 * Handles a web page request to bind an account, picking the flow from the integer "type" in the
 * JSON payload. Type 2 hands off to WeixinOauthBoundUtil with a listener, and type 1 opens
 * BindAlipayActivity; both use the activity held by BaseJsApi. The value returned here only
 * acknowledges the request. The Weixin outcome arrives later through the "WeiXinAuthResult" JS
 * handler.
 */
package com.seltarel.light2345.webview.jsapi;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.seltarel.light2345.baseservice.statistics.EventBuilder;
import com.seltarel.light2345.baseservice.utils.JsonUtils;
import com.seltarel.light2345.pay.BindAlipayActivity;
import com.seltarel.light2345.pay.WeixinOauthBoundUtil;
import com.seltarel.light2345.webview.business.IWebViewProxy;
import com.seltarel.light2345.webview.business.BaseJsApi;
import com.seltarel.light2345.webview.response.JsResponseBuilder;

import java.util.Map;

public class AccountBindApi extends BaseJsApi {
    private static final int TYPE_ALIPAY = 1;
    private static final int TYPE_WEIXIN = 2;


    public AccountBindApi(IWebViewProxy webViewProxy) {
        super(webViewProxy);
    }

    @Override
    public JSONObject handle(String data, CallBackFunction function) {
        // Stays 405 only for empty or unparsable data; any type, recognised or not, ends with 200.
        int code = 405;
        if (TextUtils.isEmpty(data)) {
            return JsResponseBuilder.build(code);
        }

        JSONObject jsonObject = JsonUtils.parse(data);
        if (jsonObject == null) {
            return JsResponseBuilder.build(code);
        }
        // getIntValue yields 0 when "type" is absent, which falls to the default branch and still
        // answers 200.
        int type = jsonObject.getIntValue("type");

        switch (type) {
            case TYPE_WEIXIN:
                WeixinOauthBoundUtil.bindWeixin(activity, new WeixinOauthBoundUtil.WeixinBoundListener() {
                    @Override
                    public void failBound(int code, String message) {
                        JSONObject jsonObject = JsResponseBuilder.build(code);
                        callJsHandler("WeiXinAuthResult", JsonUtils.toJsonString(jsonObject));
                    }

                    @Override
                    public void successBound(Map<String, String> info) {
                        JSONObject object = JsResponseBuilder.build(200);
                        callJsHandler("WeiXinAuthResult", JsonUtils.toJsonString(object));

                        EventBuilder.create().module("tx")
                                .page("bd")
                                .location("wx")
                                .event("cg")
                                .send();
                    }
                });
                // Sent as soon as the bind flow is started, before either listener callback runs;
                // a successful bind later sends a second event with a different label.
                EventBuilder.create().module("tx")
                        .page("bd")
                        .location("wx")
                        .event("cs")
                        .send();
                code = 200;
                break;
            case TYPE_ALIPAY:
                code = 200;
                BindAlipayActivity.startActivity(activity, TYPE_ALIPAY);
                break;
            default:
                code = 200;
                break;
        }
        return JsResponseBuilder.build(code);
    }
}

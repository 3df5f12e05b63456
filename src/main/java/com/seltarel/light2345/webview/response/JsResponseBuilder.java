package com.seltarel.light2345.webview.response;

import com.alibaba.fastjson.JSONObject;

/**
 * The answer a JS bridge handler gives the page: {"code": code}, to which a handler may add its
 * data.
 */
public class JsResponseBuilder {

    public static JSONObject build(int code) {
        JSONObject response = new JSONObject();
        response.put("code", code);
        return response;
    }
}

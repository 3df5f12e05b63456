/*
 * Answers the page's version question by adding AppConfig's versionCode and versionName to
 * JsResponseBuilder's 200 answer, so the page reads both from one object.
 */
package com.seltarel.light2345.webview.jsapi;

import com.alibaba.fastjson.JSONObject;
import com.seltarel.light2345.baseservice.common.AppConfig;
import com.seltarel.light2345.webview.response.JsResponseBuilder;

public class AppVersionHandler {

    /**
     * {"code":200,"versionCode":..,"versionName":..} of this app.
     */
    public static JSONObject getAppVersionCode() {
        JSONObject result = JsResponseBuilder.build(200);
        result.put("versionCode", AppConfig.versionCode);
        result.put("versionName", AppConfig.versionName);
        return result;
    }
}

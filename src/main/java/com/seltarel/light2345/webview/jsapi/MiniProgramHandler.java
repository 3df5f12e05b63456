/*
 * Launches a mini program through MiniProgramService for the page. The checks run in a fixed
 * order: a dead activity or no logged-in account gives 416 before the data is read. Empty or
 * unparsable data, or a missing programId, then gives 405, and a false
 * MiniProgramService.isSupported gives 401.
 */
package com.seltarel.light2345.webview.jsapi;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.seltarel.light2345.R;
import com.seltarel.light2345.baseservice.service.AccountServiceProxy;
import com.seltarel.light2345.baseservice.service.MiniProgramService;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.JsonUtils;
import com.seltarel.light2345.webview.response.JsResponseBuilder;

public class MiniProgramHandler {

    public static JSONObject launchMiniProgram(@NonNull Activity activity, @NonNull String data) {
        int code = 405;
        if (!ActivityUtils.isActivityAlive(activity)) {
            return JsResponseBuilder.build(416);
        }
        if (!AccountServiceProxy.isLoggedIn()) {
            return JsResponseBuilder.build(416);
        }
        if (TextUtils.isEmpty(data)) {
            return JsResponseBuilder.build(code);
        }
        JSONObject json = JsonUtils.parseObject(data);
        if (json == null) {
            return JsResponseBuilder.build(code);
        }
        if (!MiniProgramService.isSupported(activity, 3)) {
            code = 401;
            return JsResponseBuilder.build(code);
        }
        String programId = json.getString("programId");
        if (TextUtils.isEmpty(programId)) {
            return JsResponseBuilder.build(code);
        }
        String appId = json.getString("appId");
        if (TextUtils.isEmpty(appId)) {
            // When the data has no appId, the value from the app's string resource is used.
            appId = ActivityUtils.getAppContext().getString(R.string.wechat_appId);
        }
        // programPath may be null, and programType is 0 when absent because getIntValue defaults
        // to 0.
        MiniProgramService.launchMiniProgram(activity, appId, programId, json.getString("programPath"), json.getIntValue("programType"));
        code = 200;
        return JsResponseBuilder.build(code);
    }

}

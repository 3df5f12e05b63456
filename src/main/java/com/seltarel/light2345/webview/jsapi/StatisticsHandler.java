/*
 * Turns a page's JSON into one statistics event sent through EventBuilder. It answers 405 when the
 * input cannot be used and 200 once the event is sent.
 */
package com.seltarel.light2345.webview.jsapi;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.seltarel.light2345.baseservice.statistics.EventBuilder;
import com.seltarel.light2345.baseservice.utils.JsonUtils;
import com.seltarel.light2345.webview.response.JsResponseBuilder;

/**
 * A page's statistics event: {module, page, location, sid, event}; event is required.
 */
public class StatisticsHandler {

    public static JSONObject statistics(String params) {
        JSONObject json = TextUtils.isEmpty(params) ? null : JsonUtils.parseObject(params);
        // An empty string, JSON that parses to null, or a missing or empty event each give 405,
        // and nothing is sent.
        if (json == null || TextUtils.isEmpty(json.getString("event"))) {
            return JsResponseBuilder.build(405);
        }
        // The other fields are optional: fastjson's getString gives null for an absent key, and
        // that null is passed on to the builder.
        EventBuilder.create()
                .module(json.getString("module"))
                .page(json.getString("page"))
                .location(json.getString("location"))
                .sid(json.getString("sid"))
                .event(json.getString("event"))
                .send();
        return JsResponseBuilder.build(200);
    }
}

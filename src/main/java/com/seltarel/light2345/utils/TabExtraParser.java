/*
 * Turns a route's JSON string into a MainTabExtra through JsonUtils.
 */
package com.seltarel.light2345.utils;

import android.text.TextUtils;

import com.seltarel.light2345.baseservice.utils.JsonUtils;
import com.seltarel.light2345.main.bean.MainTabExtra;

/**
 * 解析路由带来的底部 tab 跳转参数（MainTabExtra 的 JSON）。
 */
public class TabExtraParser {

    /**
     * @return 没有参数或无法解析时为 null
     */
    public static MainTabExtra parse(String json) {
        // Null or empty input returns null without calling the parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtils.fromJson(json, MainTabExtra.class);
    }
}

/*
 * Collects the statistics reporter's common parameters into a fresh JSON object and returns it
 * under "data" with code 200.
 */
package com.seltarel.light2345.webview.jsapi;

import com.alibaba.fastjson.JSONObject;
import com.seltarel.light2345.baseservice.statistics.StatisticsReporter;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;

public class DeviceInfoHelper {

    public static JSONObject getDeviceInfo() {
        JSONObject deviceInfoJson = new JSONObject();
        StatisticsReporter.appendCommonParams(ActivityUtils.getAppContext(), deviceInfoJson);
        JSONObject result = new JSONObject();
        result.put("code", 200);
        result.put("data", deviceInfoJson);
        return result;
    }
}

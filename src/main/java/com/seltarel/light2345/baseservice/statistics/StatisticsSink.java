package com.seltarel.light2345.baseservice.statistics;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;

/**
 * Where every statistics report ends: no statistics service is named by the app, so each
 * record is written to the log (tag "Statistics") together with the user id and token set by
 * login and logout.
 */
final class StatisticsSink {

    static final String TAG = "Statistics";

    static volatile String userId = "";
    static volatile String userToken = "";

    private StatisticsSink() {
    }

    static void send(JSONObject record) {
        record.put("userId", userId);
        record.put("token", userToken);
        record.put("time", System.currentTimeMillis());
        Logger.t(TAG).i(record.toJSONString());
    }

    static void setUserId(String id) {
        userId = id == null ? "" : id;
    }

    static void setUserToken(String token) {
        userToken = token == null ? "" : token;
    }
}

/*
 * Every method builds a record that ends in StatisticsSink, either directly or through
 * EventBuilder or reportCustomEvent. None of the methods uses its Context parameter. The report,
 * onEvent and reportX helpers come down to reportCustomEvent with a fixed event id and a one-entry
 * map. For example, reportLaunch(context, "42") sends type "custom", eventId "launch" and params
 * {userId: "42"}.
 */
package com.seltarel.light2345.baseservice.statistics;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.seltarel.light2345.baseservice.utils.StatParams;

import java.util.Collections;
import java.util.Map;

/**
 * The app's statistics calls. Two kinds of report reach the sink: module/page/event reports
 * (built by EventBuilder) and custom events (an event id with parameters).
 */
public final class StatisticsReporter {

    private StatisticsReporter() {
    }

    public static void setUserId(Context context, String userId) {
        StatisticsSink.setUserId(userId);
    }

    public static void setUserToken(Context context, String token) {
        StatisticsSink.setUserToken(token);
    }

    /**
     * Sets no location or sid, so those fields stay null in the record.
     */
    public static void report(Context context, String module, String page, String event) {
        EventBuilder.create().module(module).page(page).event(event).send();
    }

    public static void reportEvent(Context context, String module, String page, String event, String location,
                                   Map<String, String> params) {
        EventBuilder.create().module(module).page(page).location(location).event(event).send(params);
    }

    /**
     * The prop record goes straight to the sink rather than through EventBuilder, so it keeps its
     * own keys.
     */
    public static void report(Context context, NewPropEvent event) {
        StatisticsSink.send(event.toRecord());
    }

    public static void reportCustomEvent(Context context, String eventId, Map<String, String> params) {
        JSONObject record = new JSONObject(true);
        record.put("type", "custom");
        record.put("eventId", eventId);
        record.put("params", params);
        StatisticsSink.send(record);
    }

    public static void report(Context context, String eventId, Map<String, String> params) {
        reportCustomEvent(context, eventId, params);
    }

    public static void onEvent(Context context, String eventId) {
        // The params map is null here, so the record's params value is null.
        reportCustomEvent(context, eventId, null);
    }

    public static void reportLaunch(Context context, String userId) {
        reportCustomEvent(context, "launch", Collections.singletonMap("userId", userId));
    }

    /** The anti-cheat SDK's result, reported as text. */
    public static void reportAntiCheat(Context context, Object result) {
        // String.valueOf turns a null result into the text "null" instead of failing.
        reportCustomEvent(context, "anti_cheat", Collections.singletonMap("result", String.valueOf(result)));
    }

    public static void reportUserPhone(Context context, String phone) {
        reportCustomEvent(context, "user_phone", Collections.singletonMap("phone", phone));
    }

    public static void reportLoginPhone(Context context, String phone) {
        reportCustomEvent(context, "login_phone", Collections.singletonMap("phone", phone));
    }

    /** Adds the parameters every report carries (app, device, user) to json. */
    public static void appendCommonParams(Context context, JSONObject json) {
        // putAll adds the entries to json in place and overwrites any key json already has with
        // the same name.
        json.putAll(StatParams.getBaseParams());
    }
}

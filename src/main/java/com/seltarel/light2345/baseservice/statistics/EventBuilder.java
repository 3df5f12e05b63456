/*
 * Collects the five report fields through chained setters that each return the same builder. send
 * then turns them into an ordered JSON record of type "event" and hands it to StatisticsSink,
 * which adds the user id, token and time and logs it.
 */
package com.seltarel.light2345.baseservice.statistics;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * A module/page/location/sid/event report, for example
 * EventBuilder.create().module("kpgg").page("kpqdy").location("sdkad").event("bg").send().
 */
public class EventBuilder {

    private String module;
    private String page;
    private String location;
    private String sid;
    private String event;

    public static EventBuilder create() {
        return new EventBuilder();
    }

    public EventBuilder module(String module) {
        this.module = module;
        return this;
    }

    public EventBuilder page(String page) {
        this.page = page;
        return this;
    }

    public EventBuilder location(String location) {
        this.location = location;
        return this;
    }

    public EventBuilder sid(String sid) {
        this.sid = sid;
        return this;
    }

    public EventBuilder event(String event) {
        this.event = event;
        return this;
    }

    public void send() {
        // Same as send(params) with params null, so the record's params entry is null.
        send(null);
    }

    public void send(Map<String, String> params) {
        // The true argument makes fastjson keep insertion order, so the record lists type, module,
        // page, location, sid, event and params in this order, followed by the sink's userId,
        // token and time.
        JSONObject record = new JSONObject(true);
        record.put("type", "event");
        record.put("module", module);
        record.put("page", page);
        record.put("location", location);
        record.put("sid", sid);
        record.put("event", event);
        record.put("params", params);
        StatisticsSink.send(record);
    }
}

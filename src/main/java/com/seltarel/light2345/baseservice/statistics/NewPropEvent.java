/*
 * Builds a show/click record for a page element. The action is fixed at creation and the other
 * four fields are set by chained calls. The package-private toRecord is read by
 * StatisticsReporter.report(Context, NewPropEvent), which sends the record to StatisticsSink.
 */
package com.seltarel.light2345.baseservice.statistics;

import com.alibaba.fastjson.JSONObject;

/**
 * A show/click report of a page element: action, type, page name, position and material,
 * for example NewPropEvent.create("click").type("tab").pageName("home").position("bottom").
 */
public class NewPropEvent {

    private final String action;
    private String type;
    private String pageName;
    private String position;
    private String material;

    /**
     * Private, so every instance starts from create with its action set.
     */
    private NewPropEvent(String action) {
        this.action = action;
    }

    public static NewPropEvent create(String action) {
        return new NewPropEvent(action);
    }

    public NewPropEvent type(String type) {
        this.type = type;
        return this;
    }

    public NewPropEvent pageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public NewPropEvent position(String position) {
        this.position = position;
        return this;
    }

    public NewPropEvent material(String material) {
        this.material = material;
        return this;
    }

    JSONObject toRecord() {
        JSONObject record = new JSONObject(true);
        // The record type is "prop", so the element's own type goes under "propType" and does not
        // overwrite that key.
        record.put("type", "prop");
        record.put("action", action);
        record.put("propType", type);
        record.put("pageName", pageName);
        record.put("position", position);
        record.put("material", material);
        return record;
    }
}

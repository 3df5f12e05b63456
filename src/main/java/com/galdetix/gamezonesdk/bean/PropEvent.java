/*
 * Describes one tracking event as a set of public string fields. They are filled through chained
 * methods, each assigning one field and returning the same object. ofEventId starts a chain with
 * the action id set, and the static extendProp(key, value) builds a one-entry map that can be
 * handed to extendPropMap. StatisticsInfo carries such an object for its NEWPROP_EVENT type.
 */
package com.galdetix.gamezonesdk.bean;

import com.galdetix.gamezonesdk.step.bean.INotProguard;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PropEvent implements INotProguard {
    public String adsource;
    public String column1,column2,column3,column4,column5;
    public String position;
    public String actionId;
    public String top;
    public String left;
    public String clickTop;
    public String clickLeft;
    public String material;
    public String picId;
    public String status;
    public String type;
    public String pageName;
    public JSONObject extendProp;    //扩展字段
    public HashMap<String, String> extendPropMap;
    public String htmlVersion;
    public String taskid;   //任务id
    public boolean sendNow = false;     //立即发送
    public String requestType;
    public String lastLink;
    public String presentLink;

    public static PropEvent ofEventId(String eventId) {
        PropEvent event = new PropEvent();
        event.actionId = eventId;
        return event;
    }

    //扩展字段：json数据
    public PropEvent extendProp(JSONObject json) {
        // Stores the JSONObject reference itself, so changes the caller makes to it afterwards are
        // visible here.
        extendProp = json;
        return this;
    }

    /**
     * Clears this object's own map, creating it on first use, and then copies the entries in. Each
     * call therefore replaces earlier entries instead of adding to them, and later edits to
     * propMap do not show here. A null propMap makes putAll throw NullPointerException after the
     * clear has already run.
     */
    public PropEvent extendPropMap(Map<String, String> propMap) {
        if (extendPropMap == null) {
            extendPropMap = new HashMap<>();
        }
        extendPropMap.clear();
        extendPropMap.putAll(propMap);
        return this;
    }

    public PropEvent htmlVersion(String version) {
        htmlVersion = version;
        return this;
    }

    public PropEvent adsource(String param) {
        adsource = param;
        return this;
    }

    public PropEvent column1(String param) {
        column1 = param;
        return this;
    }

    public PropEvent column2(String param) {
        column2 = param;
        return this;
    }

    public PropEvent column3(String param) {
        column3 = param;
        return this;
    }

    public PropEvent column4(String param) {
        column4 = param;
        return this;
    }

    public PropEvent column5(String param) {
        column5 = param;
        return this;
    }

    public PropEvent position(String param) {
        position = param;
        return this;
    }

    public PropEvent clickTop(String param) {
        clickTop = param;
        return this;
    }

    public PropEvent clickLeft(String param) {
        clickLeft = param;
        return this;
    }


    public PropEvent type(String param) {
        type = param;
        return this;
    }

    public PropEvent material(String param) {
        material = param;
        return this;
    }

    @Deprecated
    public PropEvent picId(String param) {
        material = param;
        return this;
    }

    public PropEvent status(String param) {
        status = param;
        return this;
    }

    public PropEvent taskid(String param) {
        taskid = param;
        return this;
    }

    public PropEvent requestType(String param) {
        requestType = param;
        return this;
    }

    public PropEvent pageName(String param) {
        pageName = param;
        return this;
    }

    public PropEvent sendNow(boolean param) {
        sendNow = param;
        return this;
    }

    public PropEvent presentLink(String presentLink) {
        this.presentLink = presentLink;
        return this;
    }

    /**
     * A plain HashMap subtype with no added members, returned by the static extendProp helper.
     */
    public static class ExtPropMap extends HashMap<String, String> {

    };

    /**
     * Shares its name with the instance method that takes a JSONObject, but it is static and only
     * builds a map. For example, extendProp("k", "v") yields a map of size 1 to pass to
     * extendPropMap.
     */
    public static ExtPropMap extendProp(String key, String value) {
        ExtPropMap map = new ExtPropMap();
        map.put(key, value);
        return map;
    }

}

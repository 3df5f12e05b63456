package com.seltarel.light2345.baseservice.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON through fastjson. Parsing never throws: bad or empty text gives null (an empty list for
 * parseList).
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static JSONObject parseObject(String json) {
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONObject parse(String json) {
        return parseObject(json);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return parseObject(json, clazz);
    }

    public static <T> T parseBean(String json, Class<T> clazz) {
        return parseObject(json, clazz);
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        List<T> list = null;
        try {
            list = JSON.parseArray(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<>();
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static String toJsonString(Object object) {
        return toJson(object);
    }

    /** The value of key as text; null when there is no such key. */
    public static String getString(JSONObject object, String key) {
        return object.getString(key);
    }

    /** The value of key as an int; 0 when there is no such key. */
    public static int getInt(JSONObject object, String key) {
        return object.getIntValue(key);
    }
}

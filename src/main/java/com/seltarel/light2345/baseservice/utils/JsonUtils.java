package com.seltarel.light2345.baseservice.utils;

import android.text.TextUtils;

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
        if (TextUtils.isEmpty(json)) {
            return null;
        }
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
        if (TextUtils.isEmpty(json)) {
            return null;
        }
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
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<T> list = JSON.parseArray(json, clazz);
            return list != null ? list : new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static String toJsonString(Object object) {
        return toJson(object);
    }

    /** The value of key as text; null when object is null or has no such key. */
    public static String getString(JSONObject object, String key) {
        return object == null ? null : object.getString(key);
    }

    /** The value of key as an int; 0 when object is null, the key is absent or not a number. */
    public static int getInt(JSONObject object, String key) {
        if (object == null) {
            return 0;
        }
        try {
            return object.getIntValue(key);
        } catch (Exception e) {
            return 0;
        }
    }
}

/*
 * Turns JSON text into Gson JsonObject values and reads single fields from them, falling back to
 * null or a caller default instead of throwing on common bad input. toJsonObject builds on
 * parseObject, and the getters need a non-null object.
 */
package com.galdetix.gamezonesdk.g;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 页面参数的 JSON 读取（Gson）。
 */
public class JsonUtil {

    /**
     * Holds one shared Gson, created only when Holder is first used.
     */
    public static class Holder {
        public static final Gson INSTANCE = new Gson();
    }

    /** 不是 JSON 对象时返回 null。 */
    public static JsonObject parseObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Malformed text such as "{a" throws inside Gson and ends as null.
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** 同 parseObject，但解析不了时返回空对象。 */
    public static JsonObject toJsonObject(String json) {
        JsonObject object = parseObject(json);
        return object != null ? object : new JsonObject();
    }

    /** 没有或不是基本值时为 null。 */
    public static String getString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        // A number such as 5 comes back as "5"; JSON null is not a primitive, so it gives null.
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    public static int getInt(JsonObject object, String key, int def) {
        try {
            JsonElement element = object.get(key);
            return element != null && element.isJsonPrimitive() ? element.getAsInt() : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }
}

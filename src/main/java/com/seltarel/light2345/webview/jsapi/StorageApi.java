/*
 * Gives page script a string key-value store backed by SpUtils. saveStorage writes the "data"
 * field under "key", getStorage reads it back, and removeStorage deletes it. Each returns 405 when
 * the argument is empty, unparsable or has no key.
 */
package com.seltarel.light2345.webview.jsapi;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.seltarel.light2345.baseservice.utils.JsonUtils;
import com.seltarel.light2345.baseservice.utils.SpUtils;
import com.seltarel.light2345.webview.response.JsResponseBuilder;

public class StorageApi {

    public static JSONObject saveStorage(String params) {
        int code = 405;
        if (!TextUtils.isEmpty(params)) {
            JSONObject json = JsonUtils.parseObject(params);
            if (json != null) {
                String key = json.getString("key");
                // "data" is read with getString, so a non-string JSON value is stored in its text
                // form.
                String value = json.getString("data");
                if (!TextUtils.isEmpty(key)) {
                    SpUtils.putString(key, value);
                    code = 200;
                }
            }
        }
        return JsResponseBuilder.build(code);
    }

    public static JSONObject getStorage(String params) {
        if (TextUtils.isEmpty(params)) {
            return JsResponseBuilder.build(405);
        }
        JSONObject json = JsonUtils.parseObject(params);
        if (json == null) {
            return JsResponseBuilder.build(405);
        }
        String key = json.getString("key");
        if (TextUtils.isEmpty(key)) {
            return JsResponseBuilder.build(405);
        }
        JSONObject result = new JSONObject();
        // Because the default is "", a missing key and a stored empty string both come back as
        // data "", always with code 200.
        String data = SpUtils.getString(key, "");
        result.put("code", 200);
        result.put("data", data);
        return result;
    }

    public static JSONObject removeStorage(String params) {
        int code = 405;
        if (!TextUtils.isEmpty(params)) {
            JSONObject json = JsonUtils.parseObject(params);
            if (json != null) {
                String key = json.getString("key");
                if (!TextUtils.isEmpty(key)) {
                    SpUtils.remove(key);
                    code = 200;
                }
            }
        }
        return JsResponseBuilder.build(code);
    }
}

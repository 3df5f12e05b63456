/*
 * Answers a step query from the page: it parses the scheme config's JSON once, builds one item per
 * requested entity, and sends the whole reply through the bridge callback in a single respond
 * call.
 */
package com.galdetix.gamezonesdk.core.step;

import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.galdetix.gamezonesdk.SdkUtils;
import com.galdetix.gamezonesdk.scheme.SchemeConfig;
import com.galdetix.gamezonesdk.scheme.SchemeManager;
import com.galdetix.gamezonesdk.step.bean.StepParamItemEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按页面给的各项（key）从 scheme 的 JSON 数据里取值，回复
 * {"code":200,"msg":"success","data":[{"key":..,"date":..,"value":..}]}；JSON 数据关闭或没有时 value 为空串。
 */
public class StepQueryTask implements Runnable {
    public final List<StepParamItemEntity> list;
    public final CallBackFunction callback;

    public StepQueryTask(List<StepParamItemEntity> list, CallBackFunction callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            SchemeConfig config = SchemeManager.getInstance().schemeConfig;
            JSONObject data = null;
            // Data is read only when the config exists, JSON is enabled and the string is
            // non-empty; otherwise each value is "".
            if (config != null && config.schemeJsonEnabled && !TextUtils.isEmpty(config.data)) {
                data = new JSONObject(config.data);
            }
            JSONArray items = new JSONArray();
            for (StepParamItemEntity entity : list) {
                JSONObject item = new JSONObject();
                item.put("key", entity.key);
                // date is echoed from the request unchanged.
                item.put("date", entity.date);
                // optString returns "" for a missing key and turns other values into strings, e.g.
                // data {"steps":1200} with key steps gives "1200".
                item.put("value", data != null ? data.optString(entity.key, "") : "");
                items.put(item);
            }
            JSONObject result = new JSONObject();
            result.put("code", 200);
            result.put("msg", "success");
            result.put("data", items);
            SdkUtils.respond(callback, result.toString());
        } catch (Exception e) {
            // Any exception, such as malformed scheme JSON or a null list, replies with code 411
            // instead of a partial data array.
            SdkUtils.respond(callback, 411);
        }
    }
}

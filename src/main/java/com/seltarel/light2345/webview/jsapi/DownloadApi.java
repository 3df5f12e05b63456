/*
 * Static helpers that let a web page query the app's download records by URL through
 * DownloadManager. Each entry point parses a JSON payload, takes its "url" and looks up the
 * DownloadInfo. It answers with a JsResponseBuilder code, or with a hand-built object carrying
 * "code" and "data", where toJson flattens the record for the page. Empty or unparsable input
 * gives 405 throughout.
 */
package com.seltarel.light2345.webview.jsapi;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.seltarel.light2345.baseservice.utils.JsonUtils;
import com.seltarel.light2345.download.DownloadManager;
import com.seltarel.light2345.webview.response.JsResponseBuilder;
import com.valnelix.downloads.DownloadInfo;

public class DownloadApi {


    /**
     * Checks only that data is non-empty and never parses it, so any text, including invalid JSON,
     * yields 200.
     */
    public static JSONObject validateParam(String data) {
        int code = 405;
        if (TextUtils.isEmpty(data)) {
            code = 405;
        } else {
            code = 200;
        }
        return JsResponseBuilder.build(code);
    }

    public static JSONObject getDownloadInfo(String data) {
        try {
            if (TextUtils.isEmpty(data)) {
                return JsResponseBuilder.build(405);
            }

            JSONObject jsonObject = JsonUtils.parse(data);
            if (jsonObject == null) {
                return JsResponseBuilder.build(405);
            }
            String url = jsonObject.getString("url");
            if (TextUtils.isEmpty(url)) {
                return JsResponseBuilder.build(405);
            }
            // A URL with no record is not an error here: the response is still 200, with "data"
            // null.
            DownloadInfo downloadInfo = DownloadManager.getInstance().queryDownloadInfo(url);
            JSONObject info = null;
            if (downloadInfo != null) {
                info = toJson(downloadInfo);
            }
            // Built directly rather than through JsResponseBuilder so that the record can be
            // attached under "data".
            JSONObject result = new JSONObject();
            result.put("code", 200);
            result.put("data", info);
            return result;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return JsResponseBuilder.build(411);

    }


    /**
     * Answers 200 only for a record whose status is 1 or 2. An unknown URL and a record in any
     * other status both give 421, so the page cannot tell them apart by the code.
     */
    public static JSONObject checkDownloadStatus(String data) {
        int code = 405;
        boolean state = false;
        if (TextUtils.isEmpty(data)) {
            code = 405;
        } else {
            JSONObject jsonObject = JsonUtils.parse(data);
            if (jsonObject == null) {
                code = 405;
            } else {
                String url = jsonObject.getString("url");
                if (TextUtils.isEmpty(url)) {
                    code = 405;
                } else {
                    DownloadInfo downloadInfo = DownloadManager.getInstance().queryDownloadInfo(url);
                    if (downloadInfo == null) {
                        code = 421;
                    } else {
                        // Status 1 or 2 counts as an active download
                        state = downloadInfo.status == 1
                                || downloadInfo.status == 2;
                        code = state ? 200 : 421;
                    }
                }
            }
        }
        return JsResponseBuilder.build(code);
    }


    /**
     * Returns an empty object for null. The record's actualDestination is exposed under the
     * shorter key "actualDes".
     */
    private static JSONObject toJson(DownloadInfo downloadInfo) {
        JSONObject jsonObject = new JSONObject();
        if (downloadInfo == null) {
            return jsonObject;
        }
        jsonObject.put("uri", downloadInfo.uri);
        jsonObject.put("destination", downloadInfo.destination);
        jsonObject.put("actualDes", downloadInfo.actualDestination);
        jsonObject.put("status", downloadInfo.status);
        jsonObject.put("totalBytes", downloadInfo.totalBytes);
        jsonObject.put("currentBytes", downloadInfo.currentBytes);
        jsonObject.put("speed", downloadInfo.speed);
        jsonObject.put("retryLimit", downloadInfo.retryLimit);
        jsonObject.put("numFailed", downloadInfo.numFailed);
        jsonObject.put("firstModify", downloadInfo.firstModify);
        jsonObject.put("lastModify", downloadInfo.lastModify);
        jsonObject.put("reason", downloadInfo.reason);
        return jsonObject;
    }
}

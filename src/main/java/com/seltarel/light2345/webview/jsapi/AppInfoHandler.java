package com.seltarel.light2345.webview.jsapi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.ClipboardUtils;
import com.seltarel.light2345.baseservice.utils.PackageUtil;
import com.seltarel.light2345.webview.response.JsResponseBuilder;

/**
 * The page's questions about this app and the device: clipboard, installed apps, network.
 */
public class AppInfoHandler {

    /** Copies the text the page passes to the clipboard. */
    public static JSONObject copy(String text) {
        if (TextUtils.isEmpty(text)) {
            return JsResponseBuilder.build(405);
        }
        ClipboardUtils.copyText(text);
        return JsResponseBuilder.build(200);
    }

    /**
     * {"code":200,"versioncode":..} when the package the page names is installed, 407 when not.
     */
    public static JSONObject queryApp(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return JsResponseBuilder.build(405);
        }
        int versionCode = PackageUtil.getVersionCode(ActivityUtils.getAppContext(), packageName);
        if (versionCode < 0) {
            return JsResponseBuilder.build(407);
        }
        JSONObject result = JsResponseBuilder.build(200);
        result.put("versioncode", versionCode);
        return result;
    }

    /**
     * {"code":200,"data":"wifi"|"mobile"|"none"}.
     */
    public static JSONObject getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) ActivityUtils.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        String type = "none";
        if (info != null && info.isConnected()) {
            type = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        }
        JSONObject result = JsResponseBuilder.build(200);
        result.put("data", type);
        return result;
    }

    /**
     * Encrypts the page's cash withdrawal parameters as jsCallJavaEncryptString does: with the
     * common parameters added and the default version.
     */
    public static JSONObject encryptCash(String params) {
        if (TextUtils.isEmpty(params)) {
            return JsResponseBuilder.build(405);
        }
        return CryptoHandler.encryptText("1," + params);
    }
}

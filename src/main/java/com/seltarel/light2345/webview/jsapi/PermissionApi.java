/*
 * Lets a web page open this app's system settings screen and ask whether a permission is held.
 * Answers are JSON with a "code" field, and checkPermission adds a boolean "permission". The name
 * "APPLICATION_LIST" is treated as a pseudo-permission judged from the installed-package list
 * rather than from the permission system.
 */
package com.seltarel.light2345.webview.jsapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.webview.response.JsResponseBuilder;

import java.util.List;

public class PermissionApi {
    private static final String APPLICATION_LIST_KEY = "APPLICATION_LIST";

    public static JSONObject openAppSettings() {
        Context context = ActivityUtils.getContext();
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        try {
            // With MATCH_ALL, every matching activity is considered; when nothing resolves or the
            // call throws, the method falls through to 406.
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_ALL);
            if (resolveInfo != null) {
                // Added so that the start works even when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return JsResponseBuilder.build(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return JsResponseBuilder.build(406);
    }


    public static JSONObject checkPermission(String permission) {
        JSONObject jsonObject = new JSONObject();
        if (TextUtils.isEmpty(permission)) {
            jsonObject.put("code", 405);
        } else {
            if (APPLICATION_LIST_KEY.equals(permission)) {
                // Seeing more than six installed packages counts as having access to the app list
                List<PackageInfo> packageInfos = ActivityUtils.getContext().getPackageManager().getInstalledPackages(0);
                if (packageInfos != null && packageInfos.size() > 6) {
                    jsonObject.put("permission", true);
                } else {
                    jsonObject.put("permission", false);
                }
            } else {
                // Any other string is checked as a platform permission name for the calling
                // process or this app, so an unknown name simply reports false.
                boolean permissionResult = ActivityUtils.getContext().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                jsonObject.put("permission", permissionResult);
            }
            // Set for every non-empty name, including APPLICATION_LIST, so 200 means the check
            // ran, not that access was granted.
            jsonObject.put("code", 200);
        }
        return jsonObject;
    }
}

/*
 * Exposes Android usage statistics to page script. hasUsagePermission checks the app op for usage
 * stats, and openUsageAccessSettings opens the system screen that grants it. queryUsageStats
 * aggregates stats over a time range and returns the entries for the requested packages, each
 * converted by usageStatsToJson with a launch count from getLaunchCount. In these three entry
 * points any throwable is printed and answered with code 411.
 */
package com.seltarel.light2345.webview.jsapi;

import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.JsonUtils;
import com.seltarel.light2345.webview.response.JsResponseBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UsageStatsHandler {

    /**
     * 是否拥有数据权限
     */
    public static JSONObject hasUsagePermission() {
        try {
            // Only MODE_ALLOWED counts as permission; any other mode, such as MODE_DEFAULT,
            // reports false.
            boolean hasPermission = ((AppOpsManager) ActivityUtils.getAppContext()
                    .getSystemService(Context.APP_OPS_SERVICE))
                    .checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                            android.os.Process.myUid(), ActivityUtils.getAppContext().getPackageName())
                    == AppOpsManager.MODE_ALLOWED;
            JSONObject data = new JSONObject();
            data.put("hasPermission", hasPermission);
            JSONObject result = new JSONObject();
            result.put("code", 200);
            result.put("data", data);
            return result;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return JsResponseBuilder.build(411);
    }

    public static JSONObject openUsageAccessSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            // This flag is needed because the start comes from the application context, which is
            // not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtils.getAppContext().startActivity(intent);
            return JsResponseBuilder.build(200);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return JsResponseBuilder.build(411);
    }

    /**
     * Reads the mLaunchCount field by reflection; a missing field or any other failure is printed
     * and gives 0, and a null argument also gives 0.
     */
    private static int getLaunchCount(UsageStats usageStats) {
        if (usageStats == null) {
            return 0;
        }
        int count = 0;

        try {
            Field field = usageStats.getClass().getDeclaredField("mLaunchCount");

            count = (int) field.get(usageStats);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return count;
    }

    public static JSONObject queryUsageStats(String arg) {
        if (TextUtils.isEmpty(arg)) {
            return JsResponseBuilder.build(405);
        }
        try {
            JSONObject param = JsonUtils.parseObject(arg);
            if (param == null) {
                return JsResponseBuilder.build(405);
            }
            JSONArray pkgNameList = param.getJSONArray("pkgNameList");
            if (pkgNameList == null || pkgNameList.size() == 0) {
                return JsResponseBuilder.build(405);
            }
            long beginTime = param.getLongValue("beginTime");
            // A negative beginTime is raised to 0, and an absent or non-positive endTime becomes
            // now, so {"pkgNameList":["a"]} queries from 0 to the current time.
            if (beginTime < 0) {
                beginTime = 0L;
            }
            long endTime = param.getLongValue("endTime");
            if (endTime <= 0) {
                endTime = System.currentTimeMillis();
            }
            List<JSONObject> usageStatsList = new ArrayList<>();
            // Below API 22 the list stays empty, but the answer is still code 200.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                UsageStatsManager usageStatsManager = (UsageStatsManager)ActivityUtils.getAppContext().getSystemService(Context.USAGE_STATS_SERVICE);

                // The aggregated map is keyed by package, and the inner loop adds its entry once
                // for every matching name in pkgNameList, so a name listed twice yields two
                // entries.
                Map<String, UsageStats> statsMap = usageStatsManager.queryAndAggregateUsageStats(beginTime, endTime);
                // 遍历UsageStatsMap，按照用户要求 找出所需的UsageStats， 封装为List
                for (Map.Entry<String, UsageStats> entry : statsMap.entrySet()) {
                    UsageStats usageStats = entry.getValue();
                    for (int i = 0; i < pkgNameList.size(); i++) {
                        // A non-string element throws ClassCastException here, which the outer
                        // catch turns into 411.
                        String pkgName = (String) pkgNameList.get(i);
                        if (!TextUtils.isEmpty(pkgName) && usageStats != null
                                && TextUtils.equals(pkgName, usageStats.getPackageName())) {
                            usageStatsList.add(usageStatsToJson(usageStats));
                        }
                    }
                }
            }
            JSONObject data = new JSONObject();
            data.put("usageStatsList", usageStatsList);
            JSONObject result = new JSONObject();
            result.put("code", 200);
            result.put("data", data);
            return result;
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return JsResponseBuilder.build(411);
    }

    private static JSONObject usageStatsToJson(UsageStats usageStats) {
        JSONObject jsonObject = new JSONObject();
        // A null argument gives an empty object.
        if (usageStats == null) {
            return jsonObject;
        }

        jsonObject.put("packageName", usageStats.getPackageName());
        jsonObject.put("firstTimeStamp", usageStats.getFirstTimeStamp());
        jsonObject.put("lastTimeStamp", usageStats.getLastTimeStamp());
        jsonObject.put("lastTimeUsed", usageStats.getLastTimeUsed());
        jsonObject.put("totalTimeInForeground", usageStats.getTotalTimeInForeground());
        jsonObject.put("launchCount", getLaunchCount(usageStats));

        return jsonObject;
    }
}

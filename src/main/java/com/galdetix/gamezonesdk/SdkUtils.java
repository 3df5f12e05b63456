/*
 * Static helpers that hold the Application set by GameSDK.init and implement the native side of
 * page calls. Most handlers parse the call's params with extractParam or paramsObject, check the
 * host callback or live Activity they need, and answer through respond with a JSON code. Host
 * callbacks are read from the GameZoneManager singleton at call time, so a callback set after a
 * page loads still takes effect. Events going the other way are pushed with callWebJs and are
 * dropped when the view is null. Statistics go to the manager's StatisticsTracker, and ads are
 * delegated to IAdConfigCallback with JsMobSdkPresenter listeners that relay results.
 */
package com.galdetix.gamezonesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.galdetix.gamezonesdk.bean.PropEvent;
import com.galdetix.gamezonesdk.bean.StatisticsInfo;
import com.galdetix.gamezonesdk.core.LaunchApmListener;
import com.galdetix.gamezonesdk.core.statistics.DefaultStatisticsTracker;
import com.galdetix.gamezonesdk.core.statistics.StatisticsTracker;
import com.galdetix.gamezonesdk.core.view.GameWebView;
import com.galdetix.gamezonesdk.g.GameHelper;
import com.galdetix.gamezonesdk.g.JsonUtil;
import com.galdetix.gamezonesdk.g.k.ReleaseYearEstimator;
import com.galdetix.gamezonesdk.game.DailyTaskDialogListener;
import com.galdetix.gamezonesdk.game.IAdConfigCallback;
import com.galdetix.gamezonesdk.game.IConfigCallback;
import com.galdetix.gamezonesdk.game.IWxAuthorizeProcessor;
import com.galdetix.gamezonesdk.game.ad.GameAbsInterstitialAdListener;
import com.galdetix.gamezonesdk.game.ad.GameAbsRewardVideoAdListener;
import com.galdetix.gamezonesdk.game.presenter.DrawFeedCallback;
import com.galdetix.gamezonesdk.game.presenter.JsMobSdkPresenter;
import com.galdetix.gamezonesdk.game.share.IShareProcessor;
import com.galdetix.gamezonesdk.jsbridge.GameWebCallback;
import com.seltarel.light2345.baseservice.common.CommonPaths;
import com.seltarel.light2345.baseservice.network.crypto.VersionedCrypto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * SDK 的公共方法：应用上下文、日志与统计、给页面发事件，以及页面 JS 调用（JsCallJavaHandler）的处理。
 * 页面调用的回复为 JSON，至少带 "code"：200 成功，405 参数错误，411 执行出错，416 当前不支持，421 没有数据。
 * 广告调用的参数：adId（广告位）、sceneId（广告 id）、viewId、mode、width / height / top / left（dp）。
 */
public final class SdkUtils {
    /** 应用上下文（GameSDK.init 设置），context 与它是同一个对象。 */
    public static Application application;
    public static Context context;

    private SdkUtils() {
    }

    /**
     * Package-private so that GameSDK.init is the setter; both fields end up pointing at the same
     * Application.
     */
    static void setApplication(Application app) {
        application = app;
        context = app;
    }

    /**
     * Returns null until GameSDK.init has run.
     */
    public static Context getContext() {
        return application;
    }

    // ---------- 日志与统计 ----------

    public static void log(String tag, String... msg) {
        // Varargs are joined with single spaces, so log(tag, "a", "b") logs "a b".
        Log.d(tag, TextUtils.join(" ", msg));
    }

    public static void logError(String tag, String... msg) {
        Log.e(tag, TextUtils.join(" ", msg));
    }

    public static void logInfo(String tag, String... msg) {
        Log.i(tag, TextUtils.join(" ", msg));
    }

    private static void track(StatisticsInfo info) {
        // When there is no tracker, the event is dropped silently.
        StatisticsTracker tracker = GameZoneManager.getInstance().getStatisticsTracker();
        if (tracker != null) {
            tracker.track(info);
        }
    }

    /** ids[0] 为事件名，其后各项为事件的值（value、value1…）。 */
    public static void onEvent(String... ids) {
        StatisticsInfo info = new StatisticsInfo();
        // ids must hold at least the event name.
        info.setEventName(ids[0]);
        List<StatisticsInfo.EventParams> params = new ArrayList<>();
        for (int i = 1; i < ids.length; i++) {
            StatisticsInfo.EventParams param = new StatisticsInfo.EventParams();
            // The first extra value gets the bare key and later ones use their index minus one:
            // onEvent("e", "x", "y") yields value=x and value1=y.
            param.setKey(i == 1 ? "value" : "value" + (i - 1));
            param.setValue(ids[i]);
            params.add(param);
        }
        info.setEventParams(params);
        track(info);
    }

    public static void sendEvent(PropEvent event) {
        StatisticsInfo info = new StatisticsInfo();
        info.setType(StatisticsInfo.NEWPROP_EVENT);
        info.setNewPropEvent(event);
        track(info);
    }

    /** 页面统计：{"eventName":..,"params":{..}}，或带 actionId 的埋点事件。 */
    public static void statistics(String data, CallBackFunction callback) {
        // paramsObject gives null when params is missing or is not a JSON object (for example a
        // plain string), so those calls get 405.
        JSONObject params = paramsObject(data);
        if (params == null) {
            respond(callback, 405);
            return;
        }
        // actionId takes precedence: the whole params object is mapped to a PropEvent and sent as
        // a NEWPROP_EVENT, and any eventName is ignored.
        if (params.has("actionId")) {
            sendEvent(JsonUtil.Holder.INSTANCE.fromJson(params.toString(), PropEvent.class));
        } else if (!TextUtils.isEmpty(params.optString("eventName"))) {
            StatisticsInfo info = new StatisticsInfo();
            info.setEventName(params.optString("eventName"));
            List<StatisticsInfo.EventParams> list = new ArrayList<>();
            JSONObject values = params.optJSONObject("params");
            if (values != null) {
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    StatisticsInfo.EventParams param = new StatisticsInfo.EventParams();
                    param.setKey(keys.next());
                    // Values are read with optString, so nested objects and numbers are sent as
                    // their text form.
                    param.setValue(values.optString(param.getKey()));
                    list.add(param);
                }
            }
            // An eventName without a params object is still tracked, with an empty parameter list.
            info.setEventParams(list);
            track(info);
        } else {
            respond(callback, 405);
            return;
        }
        // 200 is sent for both tracked branches, even when no tracker exists.
        respond(callback, 200);
    }

    // ---------- 给页面发事件（页面用 WebViewJavascriptBridge.registerHandler 接收） ----------

    public static void callWebJs(GameWebView webView, String method, String json) {
        // A null view makes this a no-op. The null reply handler means nothing comes back from the
        // page.
        if (webView != null) {
            webView.callHandler(method, json, null);
        }
    }

    public static void sendWebEvent(GameWebView webView, String event, String json) {
        callWebJs(webView, event, json);
    }

    public static void sendEvent(GameWebView webView, String event) {
        callWebJs(webView, event, null);
    }

    /** channel 事件，数据为 {"status":status}。 */
    public static void sendStatusEvent(GameWebView webView, String channel, String status) {
        // Example: channel "c" with status "s" sends the event c with {"status":"s"}.
        callWebJs(webView, channel, json("status", status));
    }

    /** downloadProgress 事件：{"url":..,"progress":0–100，失败为 -1}。 */
    public static void notifyDownloadProgress(GameWebView webView, String url, int progress) {
        callWebJs(webView, "downloadProgress", json("url", url, "progress", progress));
    }

    public static void loadUrl(WebView webView, String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    // ---------- 回复与参数 ----------

    public static void respond(CallBackFunction callback, int code) {
        // The code is wrapped as an object, for example 405 becomes {"code":405}. A null callback
        // discards the reply.
        respond(callback, json("code", code));
    }

    public static void respond(CallBackFunction callback, String json) {
        if (callback != null) {
            callback.onCallBack(json);
        }
    }

    /**
     * Takes alternating keys and values, and keys must be Strings. An odd count or a non-String
     * key throws inside the loop; the exception is caught and logged, and the pairs put before it
     * are still returned. A JSONObject value is nested as an object.
     */
    private static String json(Object... keyValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                object.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (Exception e) {
            logError("GameZone.GAME", "json", e.getMessage());
        }
        return object.toString();
    }

    /** 调用里的 params（字符串原样，对象或数组转成文本）；没有时为空串。 */
    public static String extractParam(String data) {
        try {
            // opt returns a String unchanged and an object or array as its text. So
            // {"params":{"a":1}} gives {"a":1}, and data that is not valid JSON gives the empty
            // string.
            Object params = new JSONObject(data).opt("params");
            return params == null || params == JSONObject.NULL ? "" : params.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static JSONObject paramsObject(String data) {
        try {
            // The params text is parsed again as an object. An empty string, or a params value
            // that is not an object, throws here and becomes null.
            return new JSONObject(extractParam(data));
        } catch (Exception e) {
            return null;
        }
    }

    /** 没有或不是整数时为 -1。 */
    public static int getInt(String json, String key) {
        try {
            // Android's optInt also converts numeric strings and truncates decimals, so "3" and
            // 3.7 both give 3. A stored -1 cannot be told apart from a missing key.
            return new JSONObject(json).optInt(key, -1);
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getJsonInt(String json, String key) {
        return getInt(json, key);
    }

    /** 没有时为空串。 */
    public static String getString(String json, String key) {
        try {
            // Non-string values come back as their text; invalid JSON also gives the empty string.
            return new JSONObject(json).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static int parseInt(String value, int def) {
        try {
            // Trims first, so " 42 " gives 42. Null, empty or non-numeric text returns def.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static int parseColor(String color, int fallback) {
        try {
            // Invalid or null color text returns fallback instead of throwing.
            return Color.parseColor(color);
        } catch (Exception e) {
            return fallback;
        }
    }

    public static String toJson(Object object) {
        return JsonUtil.Holder.INSTANCE.toJson(object);
    }

    /** scheme 带来的数据是 URL 编码的。 */
    public static String formatResult(String result) {
        return Uri.decode(result);
    }

    // ---------- 地址 ----------

    /** 游戏中心服务端的地址换成设置里的服务端（运行时为本地服务器），路径和参数不变。 */
    public static String buildUrl(String url) {
        // Only the encoded path and query of the given url are kept. A url with path /x/y and
        // query k=1 becomes the base URL followed by /x/y?k=1; its scheme, host and fragment are
        // discarded.
        Uri uri = Uri.parse(url);
        String query = uri.getEncodedQuery();
        // The encoded forms are used so percent escapes pass through unchanged.
        return CommonPaths.getBaseUrl() + uri.getEncodedPath() + (query != null ? "?" + query : "");
    }

    /** 去掉首尾空白；没有 scheme 时补 https://。 */
    public static String fixUrl(String url) {
        if (url == null) {
            return "";
        }
        url = url.trim();
        if (!url.isEmpty() && Uri.parse(url).getScheme() == null) {
            url = "https://" + url;
        }
        return url;
    }

    public static String getQueryParameter(Uri uri, String key) {
        try {
            // Uri.getQueryParameter throws for opaque URIs; that case and a null uri both give
            // null.
            return uri == null ? null : uri.getQueryParameter(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String appendParam(String url, String key, String value) {
        // appendQueryParameter encodes key and value and keeps existing parameters, so a repeated
        // key is added again rather than replaced.
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    public static boolean openDeepLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context such as the Application requires
        // NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Resolving first means a URL no installed app handles returns false instead of throwing
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    // ---------- 设备 ----------

    public static int dp2px(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static boolean isActivityValid(Activity activity) {
        // A finishing or destroyed Activity counts as invalid, so the handlers below do not show
        // dialogs or start screens from it.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityAlive(Activity activity) {
        return isActivityValid(activity);
    }

    public static boolean isNetworkAvailable() {
        // Before init, the null application makes this return false.
        ConnectivityManager manager = application == null ? null
                : (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 调试包不用网页缓存，每次取最新的页面。 */
    public static boolean isCacheEnabled() {
        return !GameSDK.isDebug();
    }

    /** 屏幕高度不足 640dp 为小屏。 */
    public static boolean isSmallScreen() {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        // Pixels divided by density give dp. 1920 px at density 3 is exactly 640 dp, which is not
        // small; 1280 px at density 2.75 is about 465 dp, which is small.
        return metrics.heightPixels / metrics.density < 640;
    }

    public static void getDeviceYear(CallBackFunction callback) {
        // Always replies 200, with whatever year ReleaseYearEstimator returns.
        respond(callback, json("code", 200, "year", ReleaseYearEstimator.estimateReleaseYear(application)));
    }

    /** 刘海：{"code":200,"hasNotch":..,"notchHeight":像素}。 */
    public static void getNotchInfo(GameWebCallback gameWebCallback, CallBackFunction callback) {
        Activity activity = gameWebCallback == null ? null : gameWebCallback.getActivity();
        if (!isActivityValid(activity)) {
            respond(callback, 416);
            return;
        }
        int height = 0;
        // Below API 28 there is no cutout API, so height stays 0 and hasNotch is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getRootWindowInsets is null while the view is not attached, which also leaves height
            // at 0.
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            // Only the top safe inset, in pixels, is reported.
            height = cutout == null ? 0 : cutout.getSafeInsetTop();
        }
        respond(callback, json("code", 200, "hasNotch", height > 0, "notchHeight", height));
    }

    // ---------- 宿主的能力 ----------

    public static void share(Context context, String data, CallBackFunction callback, GameWebCallback gameWebCallback) {
        IShareProcessor processor = GameZoneManager.getInstance().shareProcessor;
        if (processor == null) {
            respond(callback, 416);
            return;
        }
        // The processor's return value is the immediate reply. The final result reaches the page
        // later as a shareCallback event with result and msg, and the WebView for that event is
        // looked up only when the share finishes.
        respond(callback, processor.share(context, extractParam(data), (result, errMsg) ->
                callWebJs(gameWebCallback == null ? null : gameWebCallback.getWebview(), "shareCallback",
                        json("result", result, "msg", errMsg))));
    }

    /** 成功：{"code":200,"data":{微信信息}}；失败：{"code":错误码}。 */
    public static void wxAuthorize(GameWebCallback gameWebCallback, CallBackFunction callback) {
        IWxAuthorizeProcessor processor = GameZoneManager.getInstance().wxAuthorizeProcessor;
        Activity activity = gameWebCallback == null ? null : gameWebCallback.getActivity();
        // A missing processor and a dead Activity both give 416.
        if (processor == null || !isActivityValid(activity)) {
            respond(callback, 416);
            return;
        }
        processor.authorize(activity, new IWxAuthorizeProcessor.WxAuthorizeResultCallback() {
            @Override
            public void onAuthorizeSuccess(Map<String, String> weixinInfo) {
                // The host's map is nested as an object under data.
                respond(callback, json("code", 200, "data", new JSONObject(weixinInfo)));
            }

            @Override
            public void onAuthorizeFail(int errCode) {
                // The host's errCode becomes the reply's code directly, so errCode 3 replies
                // {"code":3}.
                respond(callback, errCode);
            }
        });
    }

    /** QQ 小游戏在它自己的进程里运行，本应用没有接入，回复 416。 */
    public static void openQqGame(Context context, String data, CallBackFunction callback) {
        respond(callback, 416);
    }

    public static void queryDailyTasks(Context context, CallBackFunction callback) {
        DailyTaskDialogListener listener = GameZoneManager.getInstance().dailyTaskDialogListener;
        if (listener == null) {
            respond(callback, 416);
            return;
        }
        // The listener takes over the callback and does the replying.
        listener.queryDailyTasks(context, callback);
    }

    /** {"status":1|2|3}，见 GameHostCallback。 */
    public static void overLayout(GameWebCallback gameWebCallback, String data, CallBackFunction callback) {
        // getInt yields -1 for a missing or non-numeric status, so any negative value is rejected
        // with 405. Any non-negative value is passed on, not only 1 to 3.
        int status = getInt(extractParam(data), "status");
        if (status < 0) {
            respond(callback, 405);
            return;
        }
        if (gameWebCallback == null) {
            respond(callback, 416);
            return;
        }
        gameWebCallback.controlOverLayoutStatus(status);
        respond(callback, 200);
    }

    public static void groupChatSwitch(CallBackFunction callback) {
        // Reports the manager's groupChatSwitch value as it is at the time of the call.
        respond(callback, json("code", 200, "status", GameZoneManager.getInstance().groupChatSwitch));
    }

    /** 原生对话框 {"title","content","confirmText","cancelText"}，回复 {"code":200,"result":1 确定 / 0 取消}。 */
    public static void showNativeDialog(String data, CallBackFunction callback, GameWebCallback gameWebCallback) {
        JSONObject params = paramsObject(data);
        Activity activity = gameWebCallback == null ? null : gameWebCallback.getActivity();
        // params is checked before the Activity, so bad input gets 405 even when no page is alive.
        if (params == null) {
            respond(callback, 405);
            return;
        }
        if (!isActivityValid(activity)) {
            respond(callback, 416);
            return;
        }
        // Not cancelable, so back presses and outside taps do not dismiss it and a reply comes
        // only from a button. A confirmText key that is absent falls back to the system OK label.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(params.optString("title"))
                .setMessage(params.optString("content"))
                .setCancelable(false)
                .setPositiveButton(params.optString("confirmText", activity.getString(android.R.string.ok)),
                        (dialog, which) -> respond(callback, json("code", 200, "result", 1)));
        // Without cancelText only the confirm button exists, so result can only be 1.
        String cancel = params.optString("cancelText");
        if (!TextUtils.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, (dialog, which) -> respond(callback, json("code", 200, "result", 0)));
        }
        builder.show();
    }

    // ---------- 宿主存储与页面 ----------

    public static void saveData(String data, CallBackFunction callback) {
        storage(data, callback, 1);
    }

    public static void removeData(String data, CallBackFunction callback) {
        storage(data, callback, 2);
    }

    /** 回复 {"code":200,"data":存的值}。 */
    public static void getData(String data, CallBackFunction callback) {
        storage(data, callback, 3);
    }

    /**
     * action 1 saves, 2 removes, and any other value reads. The key is checked before the config
     * callback, so a missing key gives 405 even when no host callback is set.
     */
    private static void storage(String data, CallBackFunction callback, int action) {
        JSONObject params = paramsObject(data);
        String key = params == null ? null : params.optString("key");
        IConfigCallback config = GameZoneManager.getInstance().configCallback;
        if (TextUtils.isEmpty(key)) {
            respond(callback, 405);
        } else if (config == null) {
            respond(callback, 416);
        } else if (action == 1) {
            // optString turns a missing value into an empty string and a non-string value into its
            // text before saving.
            config.saveData(key, params.optString("value"));
            respond(callback, 200);
        } else if (action == 2) {
            config.removeData(key);
            respond(callback, 200);
        } else {
            // If the host returns null, the data key is left out of the reply, because
            // JSONObject.put with a null value removes the mapping.
            respond(callback, json("code", 200, "data", config.getData(key)));
        }
    }

    /** {"url","title"}：由宿主打开它自己的网页。 */
    public static void openHostWebPage(String data, CallBackFunction callback) {
        JSONObject params = paramsObject(data);
        IConfigCallback config = GameZoneManager.getInstance().configCallback;
        // The url is validated before the host callback is checked, so bad input gets 405 first.
        if (params == null || TextUtils.isEmpty(params.optString("url"))) {
            respond(callback, 405);
            return;
        }
        if (config == null) {
            respond(callback, 416);
            return;
        }
        config.openHostWebPage(params.optString("url"), params.optString("title"));
        respond(callback, 200);
    }

    public static void launchApm(String data, CallBackFunction callback) {
        LaunchApmListener listener = GameZoneManager.getInstance().launchApmListener;
        if (listener == null) {
            respond(callback, 416);
            return;
        }
        // Forwards the raw params text; 200 is sent once the listener returns.
        listener.onLaunchApm(extractParam(data));
        respond(callback, 200);
    }

    // ---------- 加解密：与服务端约定的分版本协议（VersionedCrypto），参数 {"version","content"} ----------

    public static void encrypt(String data, CallBackFunction callback) {
        crypt(data, callback, true);
    }

    public static void decrypt(String data, CallBackFunction callback) {
        crypt(data, callback, false);
    }

    private static void crypt(String data, CallBackFunction callback, boolean encrypt) {
        JSONObject params = paramsObject(data);
        // isSupportedVersion gates both directions, so an unsupported or missing version gives 405
        // before content is read.
        if (params == null || !VersionedCrypto.isSupportedVersion(params.optString("version"))) {
            respond(callback, 405);
            return;
        }
        String version = params.optString("version");
        String content = params.optString("content");
        String result = encrypt ? VersionedCrypto.encrypt(version, true, content)
                : VersionedCrypto.decrypt(version, true, content);
        // A null result from VersionedCrypto is reported as 411. A missing content is passed on as
        // an empty string.
        respond(callback, result == null ? json("code", 411) : json("code", 200, "data", result));
    }

    // ---------- 下载与应用使用情况 ----------

    /** {"url"}：{"code":200,"downloading":该地址是否正在下载}。 */
    public static void queryDownloadInfo(String data, CallBackFunction callback) {
        JSONObject params = paramsObject(data);
        String url = params == null ? null : params.optString("url");
        if (TextUtils.isEmpty(url)) {
            respond(callback, 405);
            return;
        }
        StatisticsTracker tracker = GameZoneManager.getInstance().getStatisticsTracker();
        boolean downloading = false;
        // Download state is only known for DefaultStatisticsTracker, whose callbacks map is keyed
        // by URL; any other tracker reports false.
        if (tracker instanceof DefaultStatisticsTracker) {
            // The lookup holds the map's monitor, so it is serialized with any other code that
            // synchronizes on the same map.
            synchronized (((DefaultStatisticsTracker) tracker).callbacks) {
                downloading = ((DefaultStatisticsTracker) tracker).callbacks.containsKey(url);
            }
        }
        respond(callback, json("code", 200, "downloading", downloading));
    }

    private static boolean hasUsageStatsPermission() {
        AppOpsManager appOps = (AppOpsManager) application.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts, so the default mode of a user who never chose is treated as
        // not granted.
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), application.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static void queryPackageUsageStatsPermission(CallBackFunction callback) {
        respond(callback, json("code", 200, "granted", hasUsageStatsPermission()));
    }

    public static void startPackageUsageStatsSetting(CallBackFunction callback) {
        Activity activity = GameHelper.currentActivity();
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // Prefers the current Activity and falls back to the Application, which then needs
        // NEW_TASK.
        Context from = isActivityValid(activity) ? activity : application;
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A device without the usage-access settings screen gets 416 instead of a crash.
        if (intent.resolveActivity(from.getPackageManager()) == null) {
            respond(callback, 416);
            return;
        }
        from.startActivity(intent);
        // 200 means the settings screen was started, not that permission was granted; the page can
        // recheck with queryPackageUsageStatsPermission.
        respond(callback, 200);
    }

    /** {"packageName","days"}（默认 1 天）：{"code":200,"data":{"totalTimeInForeground":毫秒,"lastTimeUsed":毫秒}}。 */
    public static void queryAppUsageStatsInfo(String data, CallBackFunction callback) {
        JSONObject params = paramsObject(data);
        String packageName = params == null ? null : params.optString("packageName");
        if (TextUtils.isEmpty(packageName)) {
            respond(callback, 405);
            return;
        }
        if (!hasUsageStatsPermission()) {
            respond(callback, 416);
            return;
        }
        UsageStatsManager manager = (UsageStatsManager) application.getSystemService(Context.USAGE_STATS_SERVICE);
        long end = System.currentTimeMillis();
        // days below 1 are raised to 1. The 24L makes the product a long, so 30 days
        // (2,592,000,000 ms) does not overflow int.
        long begin = end - Math.max(1, params.optInt("days", 1)) * 24L * 3600 * 1000;
        // queryAndAggregateUsageStats merges all buckets in the window per package. A package with
        // no usage in that window is absent and gets 421.
        UsageStats stats = manager.queryAndAggregateUsageStats(begin, end).get(packageName);
        if (stats == null) {
            respond(callback, 421);
            return;
        }
        // The data object is spliced into the outer text by hand; json() yields plain numbers, so
        // the whole reply is still valid JSON.
        respond(callback, "{\"code\":200,\"data\":" + json("totalTimeInForeground", stats.getTotalTimeInForeground(),
                "lastTimeUsed", stats.getLastTimeUsed()) + "}");
    }

    // ---------- 广告：经宿主的 IAdConfigCallback 加载，事件经 JsMobSdkPresenter 的各个监听发给页面 ----------

    private static IAdConfigCallback adConfig(CallBackFunction callback) {
        IAdConfigCallback adConfig = GameZoneManager.getInstance().adConfigCallback;
        // Replies 416 itself, so callers must stop on null without replying again.
        if (adConfig == null) {
            respond(callback, 416);
        }
        return adConfig;
    }

    /**
     * Lets each ad type supply only its host call while loadAd does the shared checks.
     */
    private interface AdLoad {
        void load(IAdConfigCallback adConfig, Activity activity, JSONObject params);
    }

    /** 没有 adId、没有页面或页面已关闭时回复 405；否则交给宿主加载，回复 200。 */
    private static void loadAd(GameWebCallback gameWebCallback, String data, CallBackFunction callback, AdLoad load) {
        JSONObject params = paramsObject(data);
        // Missing params, missing adId, a null page callback and a dead Activity all give 405, and
        // they are checked before the ad callback is looked up.
        if (params == null || TextUtils.isEmpty(params.optString("adId")) || gameWebCallback == null
                || !isActivityValid(gameWebCallback.getActivity())) {
            respond(callback, 405);
            return;
        }
        IAdConfigCallback adConfig = adConfig(callback);
        if (adConfig != null) {
            load.load(adConfig, gameWebCallback.getActivity(), params);
            // 200 only confirms the load was handed to the host; ad results reach the page through
            // the listener events.
            respond(callback, 200);
        }
    }

    public static void openRewardVideo(GameWebCallback gameWebCallback, String data, CallBackFunction callback) {
        // Missing rewardAmount becomes 0, as optInt defaults.
        loadAd(gameWebCallback, data, callback, (adConfig, activity, params) -> adConfig.loadRewardVideo(activity,
                params.optString("adId"), params.optString("sceneId"), params.optInt("rewardAmount"),
                params.optString("rewardName"), new JsMobSdkPresenter.RewardVideoCallback(gameWebCallback)));
    }

    public static void openInterstitialAd(GameWebCallback gameWebCallback, String data, CallBackFunction callback) {
        loadAd(gameWebCallback, data, callback, (adConfig, activity, params) -> adConfig.loadInterstitial(activity,
                params.optString("adId"), params.optString("sceneId"), new JsMobSdkPresenter.InterstitialCallback(gameWebCallback)));
    }

    /** 全屏开屏广告，timeout 为毫秒（默认 5000）。 */
    public static void openSplashAd(GameWebCallback gameWebCallback, String data, CallBackFunction callback) {
        loadAd(gameWebCallback, data, callback, (adConfig, activity, params) -> adConfig.loadFullScreenSplash(activity,
                params.optString("adId"), params.optInt("timeout", 5000), new JsMobSdkPresenter.SplashCallback(gameWebCallback)));
    }

    /** 横幅放在页面的固定广告层（viewId 为标记）。 */
    public static void showBannerAd(GameWebCallback gameWebCallback, String data, CallBackFunction callback) {
        // The dp values are converted to px here. The container goes into the fixed ad layer at
        // left/top before the host load starts, so the host fills a view that is already placed.
        // Missing sizes become 0 px.
        loadAd(gameWebCallback, data, callback, (adConfig, activity, params) -> {
            FrameLayout container = new FrameLayout(activity);
            int width = dpToPx(context, params.optInt("width"));
            int height = dpToPx(context, params.optInt("height"));
            gameWebCallback.addFixedAd(container, params.optString("viewId"), dpToPx(context, params.optInt("left")),
                    dpToPx(context, params.optInt("top")), width, height);
            adConfig.loadBanner(activity, params.optString("adId"), params.optString("sceneId"), width, height,
                    container, new JsMobSdkPresenter.BannerCallback(gameWebCallback));
        });
    }

    public static void showDrawFeedAd(GameWebCallback gameWebCallback, String data, CallBackFunction callback) {
        // Unlike the banner, width, height, left and top are passed to the host and to
        // DrawFeedCallback as given, without dp conversion.
        loadAd(gameWebCallback, data, callback, (adConfig, activity, params) -> adConfig.loadDrawFeed(activity,
                params.optString("adId"), params.optString("sceneId"), params.optInt("width"), params.optInt("height"),
                new DrawFeedCallback(gameWebCallback, params.optInt("width"), params.optInt("height"),
                        params.optString("viewId"), params.optInt("mode"), params.optInt("left"), params.optInt("top"))));
    }

    /** {"viewId"}：从固定广告层和网页里去掉该广告。 */
    public static void removeNativeAd(GameWebCallback gameWebCallback, String data, CallBackFunction callback) {
        JSONObject params = paramsObject(data);
        String viewId = params == null ? null : params.optString("viewId");
        if (TextUtils.isEmpty(viewId)) {
            respond(callback, 405);
            return;
        }
        if (gameWebCallback == null) {
            respond(callback, 416);
            return;
        }
        // Both the fixed ad layer and the WebView's tagged children are tried, so the viewId is
        // removed from whichever one holds it.
        gameWebCallback.removeFixedAd(viewId);
        if (gameWebCallback.getWebview() != null) {
            gameWebCallback.getWebview().removeChildByTag(viewId);
        }
        respond(callback, 200);
    }

    /** 全屏视频；宿主改用插屏时，插屏的事件也走全屏视频的通道。 */
    public static void openFullVideoAd(GameWebCallback gameWebCallback, String data, CallBackFunction callback) {
        // Both listeners are passed so that events from either ad kind reach the page.
        loadAd(gameWebCallback, data, callback, (adConfig, activity, params) -> adConfig.loadFullVideo(activity,
                params.optString("adId"), params.optString("sceneId"), new JsMobSdkPresenter.FullVideoCallback(gameWebCallback),
                new JsMobSdkPresenter.FullVideoInterstitialCallback(gameWebCallback)));
    }

    public static void openInterstitialFullAd(GameWebCallback gameWebCallback, String data, CallBackFunction callback) {
        // Width and height are passed to the host as given, without dp conversion.
        loadAd(gameWebCallback, data, callback, (adConfig, activity, params) -> adConfig.loadInterstitialFullVideo(
                activity, params.optString("adId"), params.optInt("width"), params.optInt("height"),
                new JsMobSdkPresenter.InterstitialFullCallback(gameWebCallback)));
    }

    /** 闲玩的激励视频：宿主没给广告配置时直接算加载失败。 */
    public static void showRewardVideo(Activity activity, String adSenseId, String rewardName, int rewardAmount,
                                       String adSceneId, GameAbsRewardVideoAdListener listener) {
        IAdConfigCallback adConfig = GameZoneManager.getInstance().adConfigCallback;
        // Called outside page calls, so a missing ad callback is reported to the listener with
        // code -1 instead of as a reply.
        if (adConfig == null) {
            listener.onAdLoadFail(-1, "no config callback");
            return;
        }
        adConfig.loadRewardVideo(activity, adSenseId, adSceneId, rewardAmount, rewardName, listener);
    }

    public static void showInterstitial(Activity activity, String adSenseId, String adSceneId,
                                        GameAbsInterstitialAdListener listener) {
        IAdConfigCallback adConfig = GameZoneManager.getInstance().adConfigCallback;
        // Same fallback as showRewardVideo: with no ad callback the listener gets onAdLoadFail
        // with -1.
        if (adConfig == null) {
            listener.onAdLoadFail(-1, "no config callback");
            return;
        }
        adConfig.loadInterstitial(activity, adSenseId, adSceneId, listener);
    }
}

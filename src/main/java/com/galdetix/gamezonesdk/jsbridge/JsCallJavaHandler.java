/*
 * Serves as the native end of a JavaScript bridge for a game web view. The base PublicHandler
 * hands custom calls to handlerCustom, which passes them to dispatchJsCall. That method reads the
 * JSON "method" field and routes the request to a private handler or to a SdkUtils helper.
 * Handlers reply through the CallBackFunction, either with a numeric status via SdkUtils.respond
 * or with a JSON string. Handlers read shared state from the GameZoneManager singleton (login,
 * device and ad callbacks, switches, version info) and act on the page through a weakly held
 * GameWebCallback, which may already be gone when a call arrives.
 */
package com.galdetix.gamezonesdk.jsbridge;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.JsonObject;
import com.light2345.xbridge.H5UserInfo;
import com.light2345.xbridge.PublicHandler;
import com.galdetix.gamezonesdk.GameZoneManager;
import com.galdetix.gamezonesdk.SdkUtils;
import com.galdetix.gamezonesdk.bean.AppVersionInfo;
import com.galdetix.gamezonesdk.bean.DeviceInfo;
import com.galdetix.gamezonesdk.bean.LoginInfo;
import com.galdetix.gamezonesdk.bean.PublicUserInfo;
import com.galdetix.gamezonesdk.bean.WebviewGestureControl;
import com.galdetix.gamezonesdk.core.DeviceCallback;
import com.galdetix.gamezonesdk.core.step.StepQueryTask;
import com.galdetix.gamezonesdk.scheme.SchemeConfig;
import com.galdetix.gamezonesdk.scheme.SchemeManager;
import com.galdetix.gamezonesdk.g.JsonUtil;
import com.galdetix.gamezonesdk.game.IAdConfigCallback;
import com.galdetix.gamezonesdk.game.LoginCallback;
import com.galdetix.gamezonesdk.game.presenter.JsMobSdkPresenter;
import com.galdetix.gamezonesdk.game.ui.GameActivity;
import com.galdetix.gamezonesdk.step.bean.StepParamItemEntity;
import com.galdetix.gamezonesdk.utils.AsyncExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the PublicHandler hooks for user info, login state and opening URLs so they delegate
 * to the host's LoginCallback and to GameActivity. It also supplies the custom-method router that
 * answers named calls from the page.
 */
public class JsCallJavaHandler extends PublicHandler {

    // Webview控制方法
    private static final String METHOD_JS_CALL_JAVA_USER_INFO = "jsCallJavaUserInfo";
    /**
     * The string values below are compared exactly, by the switch in dispatchJsCall, with the
     * "method" field of an incoming request, so renaming a value changes the name the page must
     * send.
     */
    private static final String METHOD_JS_CALL_JAVA_CLOSE_WEBVIEW = "jsCallJavaCloseWebview";
    private static final String METHOD_JS_CALL_JAVA_HANDLE_BACK = "jsCallJavaHandleBack";
    private static final String METHOD_JS_CALL_JAVA_GESTURE_CONF = "jsCallJavaGestureControl"; // 设置下拉刷新
    private static final String METHOD_JS_CALL_JAVA_HIDE_LOADING = "jsCallJavaHideLoading";
    private static final String METHOD_JS_CALL_JAVA_LISTEN_BACK = "jsCallJavaListenBack"; // 是否监听返回键
    // 应用控制
    private static final String METHOD_JS_CALL_JAVA_QUERY_APP = "jsCallJavaQueryAPP";
    private static final String METHOD_JS_CALL_JAVA_RELOGIN = "jsCallJavaReLogin";
    private static final String METHOD_JS_CALL_JAVA_APP_VERSION_CODE = "jsCallJavaAppVersionCode";
    private static final String METHOD_HANDLE_START_APP_HOME_ACTIVITY = "handleStartAPPHomeActivity";
    private static final String METHOD_JS_CALL_JAVA_START_ACTIVITY = "jsCallJavaStartActivity";
    private static final String METHOD_JS_CALL_JAVA_NEW_START_ACTIVITY = "jsCallJavaNewStartActivity";
    private static final String METHOD_JS_CALL_JAVA_JUMP_DEEP_LINK = "jsCallJavaJumpDeepLink";
    private static final String METHOD_JS_CALL_JAVA_GET_HOST_CHANNEL = "jsCallJavaGetHostChannel";
    private static final String METHOD_JS_CALL_JAVA_GET_DEVICE_INFO = "jsCallJavaGetDeviceInfo";
    private static final String METHOD_JS_CALL_JAVA_SWITCH_GAME = "jsCallJavaSwitchGame";
    private static final String METHOD_JS_CALL_JAVA_SHARE = "jsCallJavaShare";
    private static final String METHOD_JS_CALL_JAVA_BASE64 = "jsCallJavaBase64";
    private static final String METHOD_JS_CALL_JAVA_SHOW_SERIES_GAME = "jsCallJavaShowSeriesGame";
    private static final String METHOD_JS_CALL_JAVA_COPY = "jsCallJavaCopy";
    private static final String METHOD_JS_CALL_JAVA_IS_SMALL_SCREEN = "jsCallJavaIsSmallScreen";
    private static final String METHOD_JS_CALL_JAVA_OPEN_QQ_GAME = "jsCallJavaOpenQqGame";
    private static final String METHOD_JS_CALL_DAILY_TASKS = "jsCallJavaDailyTasks";
    private static final String METHOD_JS_CALL_JAVA_OVER_LAYOUT = "jsCallJavaOverLayout";
    private static final String METHOD_JS_CALL_JAVA_SHOW_WARN_DIALOG = "jsCallJavaShowWarnDialog";
    private static final String METHOD_JS_CALL_JAVA_GROUP_CHAT_SWITCH = "jsCallJavaGroupChatSwitch";
    private static final String METHOD_JS_CALL_JAVA_GET_NOTCH_INFO = "jsCallJavaGetNotchInfo"; // 获取刘海屏手机刘海大小
    private static final String METHOD_JS_CALL_JAVA_GET_DEVICE_YEAR = "jsCallJavaGetDeviceYear";
    private static final String METHOD_JS_CALL_JAVA_SHOW_NATIVE_DIALOG = "jsCallJavaShowNativeDialog";
    private static final String METHOD_JS_CALL_JAVA_ENCRYPT = "jsCallJavaEncrypt";
    private static final String METHOD_JS_CALL_JAVA_DECRYPT = "jsCallJavaDecrypt";
    private static final String METHOD_JS_CALL_JAVA_LAUNCH_APM = "jsCallJavaLaunchApm";
    private static final String METHOD_JS_CALL_JAVA_OPEN_HOST_WEB_PAGE = "jsCallJavaOpenHostWebPage";

    private static final String METHOD_JS_CALL_JAVA_WX_AUTHORIZE = "jsCallJavaWxAuthorize";

    // 广告
    private static final String METHOD_JS_CALL_JAVA_OPEN_REWARD_VIDEO = "jsCallJavaOpenRewardVideo";
    private static final String METHOD_JS_CALL_JAVA_OPEN_INTERSTITIAL_AD = "jsCallJavaOpenInterstitialAd";
    private static final String METHOD_JS_CALL_JAVA_OPEN_SPLASH_AD = "jsCallJavaOpenSplashAd";
    private static final String METHOD_JS_CALL_JAVA_SHOW_NATIVE_EXPRESS_AD = "jsCallJavaShowNativeExpressAd";
    private static final String METHOD_JS_CALL_JAVA_SHOW_BANNER_AD = "jsCallJavaShowBannerAd";
    private static final String METHOD_JS_CALL_JAVA_SHOW_DRAW_FEED_AD = "jsCallJavaShowDrawFeedAd";
    private static final String METHOD_JS_CALL_JAVA_REMOVE_NATIVE_AD = "jsCallJavaRemoveNativeAd";
    private static final String METHOD_JS_CALL_JAVA_OPEN_FULL_VIDEO_AD = "jsCallJavaOpenFullVideoAd";
    private static final String METHOD_JS_CALL_JAVA_OPEN_INTERSTITIAL_FULL_AD = "jsCallJavaOpenInterstitialFullAd";

    // 步数
    private static final String METHOD_JS_CALL_JAVA_GET_STEP_DATA = "jsCallJavaGetStepData";

    // 统计
    private static final String METHOD_JS_CALL_JAVA_STATISTICS = "jsCallJavaStatiscs";

    // 保存和读取数据
    private static final String METHOD_JS_CALL_JAVA_SAVE_DATA = "jsCallJavaSaveData";
    private static final String METHOD_JS_CALL_JAVA_REMOVE_DATA = "jsCallJavaRemoveData";
    private static final String METHOD_JS_CALL_JAVA_GET_DATA = "jsCallJavaGetData";

    private static final String METHOD_JS_CALL_JAVA_QUERY_DOWNLOAD_INFO = "jsCallJavaQueryDownloadInfo";
    private static final String METHOD_JS_CALL_JAVA_QUERY_PACKAGE_USAGE_STATS_PERMISSION = "jsCallJavaQueryPackageUsageStatsPermission";
    private static final String METHOD_JS_CALL_JAVA_START_PACKAGE_USAGE_STATS_SETTING = "jsCallJavaStartPackageUsageStatsSetting";
    private static final String METHOD_JS_CALL_JAVA_QUERY_APP_USAGE_STATS_INFO = "jsCallJavaQueryAppUsageStatsInfo";

    /**
     * Held weakly so the handler does not keep the page's view or activity alive. Every handler
     * that uses it must cope with get() returning null after the view has been collected.
     */
    public WeakReference<GameWebCallback> viewRef;

    /**
     * The handler keeps only a weak link to the callback, so the caller must hold its own strong
     * reference for as long as page calls should reach it.
     */
    public JsCallJavaHandler(GameWebCallback v) {
        viewRef = new WeakReference<>(v);
    }

    @Override
    public H5UserInfo getPublicUserInfo(Context context, JSONObject jsonObject) {
        // Stays null unless a LoginCallback is registered and returns a non-null PublicUserInfo,
        // whose four fields are copied across one by one.
        H5UserInfo userInfo = null;
        LoginCallback loginCallback = GameZoneManager.getInstance().loginCallback;
        if (null != loginCallback) {
            PublicUserInfo ui = loginCallback.getPublicUserInfo();
            if (null != ui) {
                userInfo = new H5UserInfo();
                userInfo.passId = ui.getPassId();
                userInfo.nick = ui.getNick();
                userInfo.profilePhoto = ui.getProfilePhoto();
                userInfo.extra = ui.getExtra();
            }
        }
        // When the host supplies no user, the base class's own user-info logic is used instead of
        // returning null.
        return null != userInfo ? userInfo : super.getPublicUserInfo(context, jsonObject);
    }

    /**
     * Does nothing when the host has not registered a LoginCallback, so the page gets no login
     * screen in that case.
     */
    @Override
    public void goToLogin(Context context, JSONObject jsonObject) {
        LoginCallback loginCallback = GameZoneManager.getInstance().loginCallback;
        if (null != loginCallback) {
            loginCallback.gotoLogin(context);
        }
    }

    /**
     * Reports false when no LoginCallback is registered, so a missing host callback looks like a
     * logged-out user.
     */
    @Override
    public boolean isLogin(Context context, JSONObject jsonObject) {
        boolean isLogin = false;
        LoginCallback loginCallback = GameZoneManager.getInstance().loginCallback;
        if (null != loginCallback) {
            isLogin = loginCallback.isLogin();
        }
        return isLogin;
    }

    /**
     * Turns the page's option object into window flags for GameActivity. When jsonObject is null,
     * every flag takes the same value it would get from an empty object.
     */
    @Override
    public void openUrlInNewWindow(Context context, String url, JSONObject jsonObject) {
        boolean isFullscreen;
        boolean hasTitleBar;
        boolean statusBarCover;
        boolean barColor;
        int backStyle;
        boolean isLandScape;
        boolean isTransparent;

        if (null != jsonObject) {
            // The integer flags count as true only when they equal 1, except hasTitleBar, which
            // defaults to 1 and so stays on unless the page sends another value.
            isFullscreen = jsonObject.optInt("isFullscreen", 0) == 1;
            hasTitleBar = jsonObject.optInt("hasTitleBar", 1) == 1;
            statusBarCover = jsonObject.optInt("statusBarCover", 0) == 1;
            // The logic is inverted here: barColor is true when the field is 0 or absent. For
            // example, {"barColor":1} gives false and {} gives true.
            barColor = jsonObject.optInt("barColor", 0) == 0;
            backStyle = jsonObject.optInt("backStyle", 0);
            isLandScape = jsonObject.optInt("isLandscape", 0) == 1;
            isTransparent = jsonObject.optInt("isTransparent", 0) == 1;
        } else {
            isFullscreen = false;
            hasTitleBar = true;
            statusBarCover = false;
            barColor = true;
            backStyle = 0;
            isLandScape = false;
            isTransparent = false;
        }
        // The original options are also forwarded as a JSON string, or an empty string when none
        // were given, so the activity can read fields not mapped above.
        GameActivity.show(url, isFullscreen, hasTitleBar, statusBarCover, barColor, backStyle, isLandScape, isTransparent, context,
                null != jsonObject ? jsonObject.toString() : "");
    }

    /**
     * Any Throwable from dispatchJsCall is caught and printed here, including the JSONException it
     * declares. In that case the page receives no reply unless the failing handler had already
     * responded.
     */
    @Override
    public void handlerCustom(Context context, String data, final CallBackFunction callback) {
        try {
            dispatchJsCall(context, data, callback);
        } catch (Throwable e) {
            // just protect jssdk going wrong
            e.printStackTrace();
        }
    }

    /**
     * Returns early, with no reply, when the data is empty, the callback is null, or no method
     * name can be read. Otherwise it routes the call by name. Example:
     * {"method":"jsCallJavaCopy",...} reaches handleJsCallJavaCopy.
     */
    public final void dispatchJsCall(Context context, String data, CallBackFunction callback) throws JSONException {
        SdkUtils.log("GameZone.GAME", "-------->", data);

        // An empty payload cannot name a method, and nothing is sent back because the callback is
        // not consulted yet.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        // Every handler replies through the callback, so a call without one is dropped before any
        // work is done.
        if (callback == null) {
            return;
        }

        String method = null;
        // A parse failure is only logged. The method name then stays null and the empty-name check
        // below ends the call.
        try {
            JSONObject json = new JSONObject(data);
            method = json.optString("method");
        } catch (Throwable e) {
            SdkUtils.logError("GameZone.GAME", "get method name encounter exception:", e.getMessage());
        }
        if (TextUtils.isEmpty(method)) {
            return;
        }

        // The reference is read once per call, so every branch of one request sees the same
        // callback, which may be null.
        GameWebCallback gameWebCallback = null;
        if (viewRef != null) {
            gameWebCallback = viewRef.get();
        }

        // Branches hand either the raw data string or nothing to their handler. Parameter
        // extraction happens inside each handler, so each one applies its own validation and
        // status codes.
        switch (method) {
            case METHOD_JS_CALL_JAVA_USER_INFO:
                handleGetUserInfo(callback);
                break;

            case METHOD_JS_CALL_JAVA_APP_VERSION_CODE:
                handleGetVersionCode(callback);
                break;

            case METHOD_JS_CALL_JAVA_RELOGIN:
                handleReLogin(context, callback);
                break;

            case METHOD_JS_CALL_JAVA_QUERY_APP:
                handleQueryApp(data, context, callback);
                break;

            case METHOD_JS_CALL_JAVA_CLOSE_WEBVIEW:
                handleCloseWebView(callback, gameWebCallback);
                break;

            case METHOD_JS_CALL_JAVA_GESTURE_CONF:
                handleSetGestureControl(gameWebCallback, data, callback);
                break;

            case METHOD_JS_CALL_JAVA_GET_DEVICE_INFO:
                handleGetDeviceInfo(callback);
                break;

            case METHOD_JS_CALL_JAVA_START_ACTIVITY:
                handleStartActivity(context, callback, data);
                break;

            case METHOD_JS_CALL_JAVA_NEW_START_ACTIVITY:
                handleStartActivityNew(context, callback, data);
                break;

            case METHOD_JS_CALL_JAVA_HANDLE_BACK:
                handleOnBackResult(gameWebCallback, callback);
                break;

            case METHOD_JS_CALL_JAVA_LISTEN_BACK:
                handleListenBack(gameWebCallback, data, callback);
                break;

            case METHOD_JS_CALL_JAVA_GET_STEP_DATA:
                handleGetStepData(context, data, callback);
                break;

            case METHOD_HANDLE_START_APP_HOME_ACTIVITY:
                handleStartAPPHomeActivity(data, callback);
                break;

            case METHOD_JS_CALL_JAVA_JUMP_DEEP_LINK:
                handleJumpDeepLink(context, data, callback);
                break;

            case METHOD_JS_CALL_JAVA_GET_HOST_CHANNEL:
                handleGetHostChannel(callback);
                break;

            case METHOD_JS_CALL_JAVA_SWITCH_GAME:
                handleSwitchGame(gameWebCallback, data, callback);
                break;

            case METHOD_JS_CALL_JAVA_SHARE:
                SdkUtils.share(context, data, callback, gameWebCallback);
                break;

            case METHOD_JS_CALL_JAVA_BASE64:
                handleBase64(data, callback);
                break;

            case METHOD_JS_CALL_JAVA_SHOW_SERIES_GAME:
                handleShowSeriesGame(gameWebCallback, data, callback);
                break;

            case METHOD_JS_CALL_JAVA_COPY:
                handleJsCallJavaCopy(data, callback);
                break;

            case METHOD_JS_CALL_JAVA_IS_SMALL_SCREEN:
                handleJsCallJavaIsSmallScreen(callback);
                break;

            case METHOD_JS_CALL_JAVA_WX_AUTHORIZE:
                SdkUtils.wxAuthorize(gameWebCallback, callback);
                break;

            case METHOD_JS_CALL_JAVA_OPEN_QQ_GAME:
                SdkUtils.openQqGame(context, data, callback);
                break;

            case METHOD_JS_CALL_DAILY_TASKS:
                SdkUtils.queryDailyTasks(context, callback);
                break;

            case METHOD_JS_CALL_JAVA_OVER_LAYOUT:
                SdkUtils.overLayout(gameWebCallback, data, callback);
                break;
            case METHOD_JS_CALL_JAVA_SHOW_WARN_DIALOG:
                handleShowWarnDialog(gameWebCallback, callback);
                break;
            case METHOD_JS_CALL_JAVA_GROUP_CHAT_SWITCH:
                SdkUtils.groupChatSwitch(callback);
                break;
            case METHOD_JS_CALL_JAVA_GET_NOTCH_INFO:
                SdkUtils.getNotchInfo(gameWebCallback, callback);
                break;
            case METHOD_JS_CALL_JAVA_GET_DEVICE_YEAR:
                SdkUtils.getDeviceYear(callback);
                break;
            case METHOD_JS_CALL_JAVA_OPEN_REWARD_VIDEO:
                SdkUtils.openRewardVideo(gameWebCallback, data, callback);
                break;

            case METHOD_JS_CALL_JAVA_OPEN_INTERSTITIAL_AD:
                SdkUtils.openInterstitialAd(gameWebCallback, data, callback);
                break;

            case METHOD_JS_CALL_JAVA_OPEN_SPLASH_AD:
                SdkUtils.openSplashAd(gameWebCallback, data, callback);
                break;

            case METHOD_JS_CALL_JAVA_SHOW_NATIVE_EXPRESS_AD:
                handleShowNativeExpressAd(gameWebCallback, data, callback);
                break;

            case METHOD_JS_CALL_JAVA_SHOW_BANNER_AD:
                SdkUtils.showBannerAd(gameWebCallback, data, callback);
                break;

            case METHOD_JS_CALL_JAVA_SHOW_DRAW_FEED_AD:
                SdkUtils.showDrawFeedAd(gameWebCallback, data, callback);
                break;

            case METHOD_JS_CALL_JAVA_REMOVE_NATIVE_AD:
                SdkUtils.removeNativeAd(gameWebCallback, data, callback);
                break;

            case METHOD_JS_CALL_JAVA_OPEN_FULL_VIDEO_AD:
                SdkUtils.openFullVideoAd(gameWebCallback, data, callback);
                break;

            case METHOD_JS_CALL_JAVA_OPEN_INTERSTITIAL_FULL_AD:
                SdkUtils.openInterstitialFullAd(gameWebCallback, data, callback);
                break;

            case METHOD_JS_CALL_JAVA_STATISTICS:
                SdkUtils.statistics(data, callback);
                break;

            case METHOD_JS_CALL_JAVA_SAVE_DATA:
                SdkUtils.saveData(data, callback);
                break;

            case METHOD_JS_CALL_JAVA_REMOVE_DATA:
                SdkUtils.removeData(data, callback);
                break;

            case METHOD_JS_CALL_JAVA_GET_DATA:
                SdkUtils.getData(data, callback);
                break;
            case METHOD_JS_CALL_JAVA_SHOW_NATIVE_DIALOG:
                SdkUtils.showNativeDialog(data, callback, gameWebCallback);
                break;

            case METHOD_JS_CALL_JAVA_ENCRYPT:
                SdkUtils.encrypt(data, callback);
                break;

            case METHOD_JS_CALL_JAVA_DECRYPT:
                SdkUtils.decrypt(data, callback);
                break;

            case METHOD_JS_CALL_JAVA_LAUNCH_APM:
                SdkUtils.launchApm(data, callback);
                break;

            case METHOD_JS_CALL_JAVA_OPEN_HOST_WEB_PAGE:
                SdkUtils.openHostWebPage(data, callback);
                break;

            case METHOD_JS_CALL_JAVA_HIDE_LOADING:
                handleHideLoading(gameWebCallback, callback);
                break;

            case METHOD_JS_CALL_JAVA_QUERY_DOWNLOAD_INFO:
                SdkUtils.queryDownloadInfo(data, callback);
                break;

            case METHOD_JS_CALL_JAVA_QUERY_PACKAGE_USAGE_STATS_PERMISSION:
                SdkUtils.queryPackageUsageStatsPermission(callback);
                break;

            case METHOD_JS_CALL_JAVA_START_PACKAGE_USAGE_STATS_SETTING:
                SdkUtils.startPackageUsageStatsSetting(callback);
                break;

            case METHOD_JS_CALL_JAVA_QUERY_APP_USAGE_STATS_INFO:
                SdkUtils.queryAppUsageStatsInfo(data, callback);
                break;

            // Unknown method names are answered with 404 so the page is not left waiting, then
            // logged with the offending name.
            default:
                SdkUtils.respond(callback, 404);
                SdkUtils.log("GameZone.GAME", "doest not support this method", method);
                break;
        }
    }

    /**
     * Always replies 200, even when the view is gone and no loading indicator could be hidden.
     */
    private void handleHideLoading(GameWebCallback gameWebCallback, CallBackFunction callback) {
        if (null != gameWebCallback) {
            gameWebCallback.hideLoading();
        }
        SdkUtils.respond(callback, 200);
    }

    /**
     * Expects a parameter object such as {"listenBack":true}. A missing key reads as false.
     * Malformed JSON throws out to handlerCustom without a reply.
     */
    private void handleListenBack(GameWebCallback gameWebCallback, String data, CallBackFunction callback) throws JSONException {
        String json = SdkUtils.extractParam(data);

        if (TextUtils.isEmpty(json)) {
            SdkUtils.respond(callback, 405);
            return;
        }

        JSONObject object = new JSONObject(json);
        boolean listen = object.optBoolean("listenBack");
        // 416 tells the page that the view was no longer available to take the setting. 405 above
        // means the parameter itself was missing.
        if (null != gameWebCallback) {
            gameWebCallback.listenBackPress(listen);
            SdkUtils.respond(callback, 200);
        } else {
            SdkUtils.respond(callback, 416);
        }
    }

    /**
     * Replies 405 before parsing anything when there is no view, no web view or no valid activity,
     * because the ad has to be attached to them.
     */
    private void handleShowNativeExpressAd(GameWebCallback gameWebCallback, String data, CallBackFunction callback) {
        if (gameWebCallback == null || gameWebCallback.getWebview() == null
                || !SdkUtils.isActivityValid(gameWebCallback.getActivity())) {
            SdkUtils.respond(callback, 405);
            return;
        }
        try {
            String json = SdkUtils.extractParam(data);
            boolean result = false;
            if (!TextUtils.isEmpty(json)) {
                JsonObject object = JsonUtil.parseObject(json);
                if (object != null) {
                    String adId = JsonUtil.getString(object, "adId");
                    String scene = JsonUtil.getString(object, "sceneId");
                    String viewId = JsonUtil.getString(object, "viewId");
                    int adPosType = JsonUtil.getInt(object, "mode", 0);
                    int winWidth = JsonUtil.getInt(object, "width", 0);
                    int winHeight = JsonUtil.getInt(object, "height", 0);
                    int adMarginTop = JsonUtil.getInt(object, "top", 0);
                    int adMarginLeft = JsonUtil.getInt(object, "left", 0);

                    // If the object has no adId, every field is re-read from the query string of
                    // its "url" value, replacing whatever the object itself supplied.
                    if (TextUtils.isEmpty(adId)) {
                        String url = JsonUtil.getString(object, "url");
                        if (TextUtils.isEmpty(url)) {
                            SdkUtils.respond(callback, 405);
                            return;
                        }
                        // For example, url "page?adId=a1&viewId=v2&width=300" yields adId "a1",
                        // viewId "v2" and width 300. The missing sceneId becomes null, and mode,
                        // height, top and left fall back to 0.
                        Uri uri = Uri.parse(url);
                        if (uri != null) {
                            adId = uri.getQueryParameter("adId");
                            scene = uri.getQueryParameter("sceneId");
                            viewId = uri.getQueryParameter("viewId");
                            adPosType = SdkUtils.parseInt(uri.getQueryParameter("mode"), 0);
                            winWidth = SdkUtils.parseInt(uri.getQueryParameter("width"), 0);
                            winHeight = SdkUtils.parseInt(uri.getQueryParameter("height"), 0);
                            adMarginTop = SdkUtils.parseInt(uri.getQueryParameter("top"), 0);
                            adMarginLeft = SdkUtils.parseInt(uri.getQueryParameter("left"), 0);
                        }
                    }
                    SdkUtils.log("JsMobSdkPresenter", "showNativeExpressAd: adId = " + adId + ", viewId = " + viewId);
                    // Without an adId no ad is requested, result stays false and the page receives
                    // 405.
                    if (!TextUtils.isEmpty(adId)) {
                        result = true;
                        Activity activity = gameWebCallback.getActivity();
                        // This callback carries the size, view id, mode and margins, so the result
                        // of the asynchronous load can be placed on the page later. The ad request
                        // itself receives only the width and height.
                        JsMobSdkPresenter.ShowExpressCallback adCallback = new JsMobSdkPresenter.ShowExpressCallback(gameWebCallback,
                                winWidth, winHeight,
                                viewId, adPosType, adMarginLeft, adMarginTop);
                        SdkUtils.log("AdManager", "loadNativeExpress: adId = " + adId + ", sceneId = " + scene);
                        IAdConfigCallback adConfigCallback = GameZoneManager.getInstance().adConfigCallback;
                        if (adConfigCallback != null) {
                            adConfigCallback.loadNativeExpress(activity, adId, scene,
                                    winWidth, winHeight, adCallback);
                        } else {
                            // With no ad config registered, the load is reported as failed through
                            // the same callback the page would otherwise get, using code -1.
                            adCallback.onAdLoadFail(-1, "no config callback");
                        }
                    }
                }
            }
            // 200 here only confirms that a load was started or reported failed through
            // adCallback. It does not mean an ad is on screen. Any Throwable while parsing or
            // loading is answered with 411.
            if (result) {
                SdkUtils.respond(callback, 200);
            } else {
                SdkUtils.respond(callback, 405);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            SdkUtils.respond(callback, 411);
        }
    }

    /**
     * Puts the whole extracted parameter string, as sent, on the system clipboard as plain text
     * with no label.
     */
    private void handleJsCallJavaCopy(String data, CallBackFunction callback) {
        String params = SdkUtils.extractParam(data);
        if (TextUtils.isEmpty(params)) {
            SdkUtils.respond(callback, 405);
            return;
        }

        if (!TextUtils.isEmpty(params)) {
            try {
                ClipboardManager clipboardManager = (ClipboardManager) SdkUtils.application.getSystemService(Activity.CLIPBOARD_SERVICE);
                // Clipboard errors are only printed, so the page still receives 200 even when
                // nothing was copied.
                ClipData clipData = ClipData.newPlainText(null, params);
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(clipData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SdkUtils.respond(callback, 200);
    }

    /**
     * Replies with a JSON object, for example {"code":200,"isSmallScreen":true}, rather than a
     * bare status code.
     */
    private void handleJsCallJavaIsSmallScreen(CallBackFunction callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("code", 200);
            obj.put("isSmallScreen", SdkUtils.isSmallScreen());
            SdkUtils.respond(callback, obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects an "isShow" value. A negative value is rejected with 405, and 1 shows the series.
     */
    private void handleShowSeriesGame(GameWebCallback gameWebCallback, String data, CallBackFunction callback) {
        String json = SdkUtils.extractParam(data);
        if (TextUtils.isEmpty(json)) {
            SdkUtils.respond(callback, 405);
            return;
        }

        int isShow = SdkUtils.getInt(json, "isShow");
        if (isShow < 0) {
            SdkUtils.respond(callback, 405);
            return;
        }
        if (null != gameWebCallback) {
            // Any non-negative value other than 1, such as 0 or 2, is passed on as false. The
            // reply is 200 even when the view is gone.
            gameWebCallback.onSeriesShow(isShow == 1);
        }
        SdkUtils.respond(callback, 200);
    }

    /**
     * Expects {"type":"encode"|"decode","content":...}. Replies 411 when the data or parameters
     * are empty or the type is unknown, and otherwise replies {"code":200,"data":result}.
     */
    private void handleBase64(String data, CallBackFunction callback) {
        if (!TextUtils.isEmpty(data)) {
            String params = SdkUtils.extractParam(data);
            if (!TextUtils.isEmpty(params)) {
                String type = SdkUtils.getString(params, "type");
                String content = SdkUtils.getString(params, "content");
                String result = "";
                if ("encode".equals(type)) {
                    // Empty content is not an error: the reply is 200 with data "". For example,
                    // encoding "hi" gives "aGk=", with no line breaks because of NO_WRAP.
                    if (!TextUtils.isEmpty(content)) {
                        result = Base64.encodeToString(content.getBytes(), Base64.NO_WRAP);
                    }
                } else if ("decode".equals(type)) {
                    if (!TextUtils.isEmpty(content)) {
                        // Input that is not valid Base64 makes Base64.decode throw
                        // IllegalArgumentException. It escapes to handlerCustom, which prints it,
                        // and no reply is sent.
                        result = new String(Base64.decode(content, Base64.DEFAULT));
                    }
                } else {
                    // 错误的参数
                    SdkUtils.respond(callback, 411);
                    return;
                }

                JSONObject object = new JSONObject();
                try {
                    object.put("code", 200);
                    object.put("data", result);
                    callback.onCallBack(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }
        }
        // 无效的参数
        SdkUtils.respond(callback, 411);
    }

    /**
     * Requires a non-empty "gameCode" and answers 405 otherwise. The other fields are read only
     * when a view exists to receive the switch.
     */
    private void handleSwitchGame(GameWebCallback gameWebCallback, String data, CallBackFunction callback) {
        String json = SdkUtils.extractParam(data);
        if (TextUtils.isEmpty(json)) {
            SdkUtils.respond(callback, 405);
            return;
        }

        String gameCode = SdkUtils.getString(json, "gameCode");
        if (TextUtils.isEmpty(gameCode)) {
            SdkUtils.respond(callback, 405);
            return;
        }

        if (null != gameWebCallback) {
            int isForceLogin = SdkUtils.getInt(json, "isForceLogin");
            String extraData = SdkUtils.getString(json, "extraData");
            String uiData = SdkUtils.getString(json, "uiData");
            gameWebCallback.onSwitchGame(gameCode, isForceLogin, extraData, uiData);
        }
        // Replies 200 even when the view was gone and the switch was not passed on.
        SdkUtils.respond(callback, 200);
    }

    /**
     * Replies with a bare object such as {"hostChannel":"..."} that has no code field.
     */
    private void handleGetHostChannel(CallBackFunction callback) {
        JSONObject object = new JSONObject();
        try {
            String extra = GameZoneManager.getInstance().extraInfo;
            // With org.json, putting a null value removes the key, so a null extraInfo gives the
            // reply "{}".
            object.put("hostChannel", extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkUtils.respond(callback, object.toString());
    }

    /**
     * Expects {"deeplinkUrl":...}. Replies 200 only when SdkUtils.openDeepLink reports success,
     * and 411 for an empty, unparsable or unopened link.
     */
    private void handleJumpDeepLink(Context context, String data, CallBackFunction callback) {
        // With a null context the method returns without replying.
        if (null != context) {
            String json = SdkUtils.extractParam(data);
            if (!TextUtils.isEmpty(json)) {
                boolean result = false;
                String url = null;
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject object = new JSONObject(json);
                        url = object.optString("deeplinkUrl");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(url)) {
                    result = SdkUtils.openDeepLink(context, url);
                }

                if (result) {
                    SdkUtils.respond(callback, 200);
                    return;
                }
            }
            SdkUtils.respond(callback, 411);
        }
    }

    /**
     * The parameter is "package,class" or just "package". With a class name, that component is
     * started directly. Without one, the package's launch intent is used.
     */
    private void handleStartAPPHomeActivity(String data, CallBackFunction callback) {
        String json = SdkUtils.extractParam(data);
        if (!TextUtils.isEmpty(json)) {
            // For example, "com.a.b,com.a.b.Main" sets an explicit component, while "com.a.b" (or
            // "com.a.b," since split drops trailing empty parts) uses the launch intent. A leading
            // comma leaves packageName empty and gives 405.
            String[] split = json.split(",");
            if (split != null && split.length != 0) {
                Intent intent = null;
                String packageName = split[0];
                String className = null;
                if (split.length > 1) {
                    className = split[1];
                }
                if (!TextUtils.isEmpty(packageName)) {
                    Application app = SdkUtils.application;
                    if (null != app) {
                        try {
                            PackageManager pm = app.getPackageManager();
                            if (null != pm) {
                                if (!TextUtils.isEmpty(className)) {
                                    intent = new Intent();
                                    intent.setClassName(packageName, className);
                                } else {
                                    try {
                                        intent = pm.getLaunchIntentForPackage(packageName);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }

                                // resolveActivity checks that something can handle the intent, so
                                // an uninstalled package or an unknown class falls through to 416
                                // instead of throwing on start.
                                if (intent != null && intent.resolveActivity(pm) != null) {
                                    // The start goes through the Application context, and Android
                                    // requires FLAG_ACTIVITY_NEW_TASK when an activity is started
                                    // from a non-activity context.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    app.startActivity(intent);
                                    SdkUtils.respond(callback, 200);
                                    return;
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    // 416 means a package name was given but no matching activity could be
                    // started. Empty parameters get 405 below.
                    SdkUtils.respond(callback, 416);
                    return;
                }
            }
        }
        SdkUtils.respond(callback, 405);
    }

    /**
     * Checks run in a fixed order: the step switch (202 "switch_close"), then scheme support (201
     * "not_support"), then the request list. A request with no items returns the cached scheme
     * data, and one with items is queried asynchronously.
     */
    private void handleGetStepData(final Context context, String data, final CallBackFunction callback) throws JSONException {
        JSONObject object = new JSONObject();
        // The global switch is checked first, so a disabled switch answers 202 even on devices
        // where the scheme is supported.
        if (!GameZoneManager.getInstance().stepSwitchOpen) {
            object.put("code", 202);
            object.put("msg", "switch_close");
            object.put("data", "");
            SdkUtils.respond(callback, object.toString());
            return;
        }

        if (!SchemeManager.getInstance().isEnabled()) {
            object.put("code", 201);
            object.put("msg", "not_support");
            object.put("data", "");
            SdkUtils.respond(callback, object.toString());
            return;
        }

        final List<StepParamItemEntity> list = getStepParamList(data);
        // An absent, empty or unparsable item list means "return the cached data": the
        // SchemeConfig's data, formatted by SdkUtils.formatResult, or "" when there is no config
        // or no data.
        if (null == list || list.size() == 0) {
            String result;
            SchemeConfig config = SchemeManager.getInstance().schemeConfig;
            if (null != config) {
                result = config.getData();
            } else {
                result = null;
            }
            if (!TextUtils.isEmpty(result)) {
                result = SdkUtils.formatResult(result);
            }
            JSONObject jsonObject = new JSONObject();
            if (result == null) {
                result = "";
            }
            try {
                jsonObject.put("code", 200);
                jsonObject.put("msg", "success");
                jsonObject.put("data", result);
                SdkUtils.respond(callback, jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // The StepQueryTask receives the callback and answers the page itself once it finishes, so
        // no reply is sent here.
        AsyncExecutor.getInstance().execute(context, new StepQueryTask(list, callback));
    }

    // 解析失败时保留已解析的条目
    private List<StepParamItemEntity> getStepParamList(String data) {
        // Expects a JSON array of objects with key, date, n and order. Returns null, not an empty
        // list, for empty data, an empty array or input that is not an array.
        List<StepParamItemEntity> list = null;
        if (!TextUtils.isEmpty(data)) {
            String json = SdkUtils.extractParam(data);
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    if (jsonArray.length() > 0) {
                        list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            if (obj != null) {
                                StepParamItemEntity entity = new StepParamItemEntity();
                                entity.key = obj.optString("key", "");
                                entity.date = obj.optString("date", "");
                                // Missing fields default to "" or 0. For example, {"key":"k"}
                                // becomes key "k", date "", n 0 and order 0.
                                entity.n = obj.optInt("n", 0);
                                entity.order = obj.optInt("order", 0);
                                list.add(entity);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Reads window options from a parameter object that must contain "url", and replies 405 when
     * the parameters or the URL are missing. Malformed JSON throws JSONException out to
     * handlerCustom.
     */
    private void handleStartActivityNew(Context context, CallBackFunction callback, String data) throws JSONException {
        String json = SdkUtils.extractParam(data);
        if (!TextUtils.isEmpty(json)) {
            JSONObject obj = new JSONObject(json);
            String url = obj.optString("url");
            if (!TextUtils.isEmpty(url)) {
                int isFullscreen = obj.optInt("isFullscreen");
                // Fullscreen is enabled only when isFullscreen equals 2, so a value of 1 gives
                // false in this handler, while openUrlInNewWindow treats 1 as true.
                boolean fullscreen = isFullscreen == 2;
                int backStyle = obj.optInt("backStyle");
                boolean hasTitleBar = obj.optInt("hasTitleBar", 1) == 1;
                boolean statusBarCover = obj.optInt("statusBarCover", 0) == 1;
                boolean barColor = obj.optInt("barColor", 0) == 0;
                int isLandscape = obj.optInt("isLandscape");
                boolean landscape = isLandscape == 1;

                int isTransparent = obj.optInt("isTransparent");
                boolean transparent = isTransparent == 1;

                // The full parameter JSON is forwarded to the activity along with the decoded
                // flags.
                GameActivity.show(url, fullscreen, hasTitleBar, statusBarCover, barColor, backStyle, landscape, transparent,
                        context, json);
                SdkUtils.respond(callback, 200);
                return;
            }
        }
        SdkUtils.respond(callback, 405);
    }

    /**
     * The whole extracted parameter is treated as the URL, not as JSON, and it is opened with
     * fixed default window settings.
     */
    private void handleStartActivity(Context context, CallBackFunction callback, String data) {
        String url = SdkUtils.extractParam(data);
        if (TextUtils.isEmpty(url)) {
            SdkUtils.respond(callback, 405);
            return;
        }

        GameActivity.show(url, false, 1, context, "");
        SdkUtils.respond(callback, 200);
    }

    /**
     * Replies {"code":200,"data":{...}} with the host's DeviceInfo serialised as a nested object,
     * or 411 when no DeviceCallback is registered or it returns null.
     */
    private void handleGetDeviceInfo(CallBackFunction callback) throws JSONException {
        DeviceInfo deviceInfo = null;
        DeviceCallback deviceCallback = GameZoneManager.getInstance().deviceCallback;
        if (null != deviceCallback) {
            deviceInfo = deviceCallback.getDeviceInfo();
        }

        if (null != deviceInfo) {
            // The screen width, height and density are overwritten on the object the host
            // returned, using the system display metrics, before it is serialised.
            deviceInfo.setHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
            deviceInfo.setWidth(Resources.getSystem().getDisplayMetrics().widthPixels);
            deviceInfo.setDensity(Resources.getSystem().getDisplayMetrics().density);
            JSONObject object = new JSONObject();
            object.put("code", 200);
            // The serialised text is parsed back into a JSONObject so "data" is embedded as an
            // object rather than a quoted string. A parse failure throws out to handlerCustom.
            object.put("data", new JSONObject(SdkUtils.toJson(deviceInfo)));
            SdkUtils.respond(callback, object.toString());
        } else {
            SdkUtils.respond(callback, 411);
            SdkUtils.log("GameZone.GAME", "DeviceInfo is null");
        }
    }

    /**
     * 200 means the view consumed the back action. 422 covers both a view that declined and a view
     * that no longer exists.
     */
    private void handleOnBackResult(GameWebCallback gameWebCallback, CallBackFunction callback) {
        if (null != gameWebCallback) {
            if (gameWebCallback.handleBack()) {
                SdkUtils.respond(callback, 200);
            } else {
                SdkUtils.respond(callback, 422);
            }
        } else {
            SdkUtils.respond(callback, 422);
        }
    }

    /**
     * Parses the parameter into WebviewGestureControl and applies the refresh type and
     * refresh/over-scroll flags to the view.
     */
    private void handleSetGestureControl(GameWebCallback gameWebCallback, String data, CallBackFunction callback) {
        // The starting value 416 is the answer when the parameters parse but the view is gone.
        // Missing or unparsable parameters change it to 405.
        int code = 416;
        String json = SdkUtils.extractParam(data);
        if (!TextUtils.isEmpty(json)) {
            WebviewGestureControl control = JsonUtil.Holder.INSTANCE.fromJson(json, WebviewGestureControl.class);
            if (control != null) {
                if (gameWebCallback != null) {
                    gameWebCallback.setRefreshType(control.getRefreshType());
                    gameWebCallback.setRefreshState(control.enableRefresh(), control.enableOverScrollDrag());
                    code = 200;
                }
            } else {
                code = 405;
            }
        } else {
            code = 405;
        }

        SdkUtils.respond(callback, code);
    }

    private void handleCloseWebView(CallBackFunction callback, GameWebCallback gameWebCallback) {
        if (null != gameWebCallback) {
            gameWebCallback.closeWindow();
        }

        SdkUtils.respond(callback, 200);
    }

    /**
     * Looks up an installed package whose name is the whole extracted parameter. With a null
     * context it returns without replying.
     */
    private void handleQueryApp(String data, Context context, CallBackFunction callback) {
        if (null == context) {
            return;
        }

        int code = 405;
        int versionCode;
        String packageName = SdkUtils.extractParam(data);

        if (TextUtils.isEmpty(packageName)) {
            SdkUtils.respond(callback, code);
            return;
        }

        PackageManager packageManager = context.getPackageManager();
        if (null != packageManager) {
            PackageInfo packageInfo = null;
            try {
                // Found packages are answered as {"code":200,"versioncode":N}. getPackageInfo
                // throws NameNotFoundException for a missing package, which is caught and logged
                // here.
                packageInfo = packageManager.getPackageInfo(packageName, 0);
                if (packageInfo != null) {
                    versionCode = packageInfo.versionCode;
                    JSONObject object = new JSONObject();
                    object.put("code", 200);
                    object.put("versioncode", versionCode);
                    SdkUtils.respond(callback, object.toString());
                    return;
                }
            } catch (Throwable e) {
                SdkUtils.log("GameZone.GAME", packageName, "is not found");
            }
        }

        // Reached when the package is not installed or no PackageManager is available, so 407
        // means "not found" and 405 means no name was given.
        code = 407;

        SdkUtils.respond(callback, code);
    }

    /**
     * Opens the host's login flow and replies 200 right away without waiting for the login to
     * finish, or replies 411 when no LoginCallback is registered.
     */
    private void handleReLogin(Context context, CallBackFunction callback) {
        int code = 200;
        LoginCallback loginCallback = GameZoneManager.getInstance().loginCallback;
        if (null != loginCallback) {
            loginCallback.gotoLogin(context);
        } else {
            code = 411;
            SdkUtils.log("GameZone.GAME", "LoginCallback is null");
        }
        SdkUtils.respond(callback, code);
    }

    /**
     * Serialises the shared AppVersionInfo. When none is set, it sends a fresh AppVersionInfo
     * whose code is 500, so the reply keeps the same JSON shape.
     */
    private void handleGetVersionCode(CallBackFunction callback) throws JSONException {
        AppVersionInfo appVersionInfo = GameZoneManager.getInstance().appVersionInfo;
        if (appVersionInfo == null) {
            SdkUtils.log("GameZone.GAME", "appVersionInfo is null");
            appVersionInfo = new AppVersionInfo();
            appVersionInfo.setCode(500);
        }

        SdkUtils.respond(callback, SdkUtils.toJson(appVersionInfo));
    }

    /**
     * Replies with the serialised LoginInfo when the user is logged in. Otherwise it sends 400 for
     * a logged-out user and 500 when the callback or the login info is missing.
     */
    private void handleGetUserInfo(final CallBackFunction callback) throws JSONException {
        int code;
        LoginCallback loginCallback = GameZoneManager.getInstance().loginCallback;
        if (null != loginCallback) {
            if (loginCallback.isLogin()) {
                LoginInfo loginInfo = loginCallback.getLoginInfo();
                if (null != loginInfo) {
                    String result = SdkUtils.toJson(loginInfo);
                    SdkUtils.respond(callback, result);
                    return;
                }
                code = 500;
            } else {
                code = 400;
            }
        } else {
            code = 500;
            SdkUtils.log("GameZone.GAME", "login callback is null");
        }

        SdkUtils.respond(callback, code);
    }

    /**
     * Replies 200 whether or not a view was present to show the dialog.
     */
    private void handleShowWarnDialog(GameWebCallback gameWebCallback, CallBackFunction callback) {
        if (gameWebCallback != null) {
            gameWebCallback.showWarnDialog();
        }
        SdkUtils.respond(callback, 200);
    }

}

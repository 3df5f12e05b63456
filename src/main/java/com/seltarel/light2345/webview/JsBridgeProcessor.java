/*
 * Routes named calls from web page JavaScript to native handlers and returns each handler's JSON
 * answer. The constructor takes the hosting activity and the container proxy. From the proxy it
 * gets the WebViewManager and builds one RewardVideoHandler; both stay null when the proxy is
 * null. handleJsCall switches on the method name. Most names go straight to a static handler, and
 * a few build a fresh handler around the proxy. Listen-back and ad names go through handlers
 * cached in the manager, so their state outlives a single call. Empty and unknown names get fixed
 * error codes from JsResponseBuilder.
 */
package com.seltarel.light2345.webview;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.orhanobut.logger.Logger;
import com.seltarel.light2345.baseservice.common.AppConfig;
import com.seltarel.light2345.webview.business.IWebViewProxy;
import com.seltarel.light2345.webview.business.WebViewManager;
import com.seltarel.light2345.webview.response.JsResponseBuilder;
import com.seltarel.light2345.webview.jsapi.AccountBindApi;
import com.seltarel.light2345.webview.jsapi.AdJsBridge;
import com.seltarel.light2345.webview.jsapi.AppInfoHandler;
import com.seltarel.light2345.webview.jsapi.BackHandler;
import com.seltarel.light2345.webview.jsapi.ListenBackHandler;
import com.seltarel.light2345.webview.jsapi.AppVersionHandler;
import com.seltarel.light2345.webview.jsapi.DeviceInfoHelper;
import com.seltarel.light2345.webview.jsapi.DialogHandler;
import com.seltarel.light2345.webview.jsapi.DownloadApi;
import com.seltarel.light2345.webview.jsapi.GestureHandler;
import com.seltarel.light2345.webview.jsapi.ImageSaveHandler;
import com.seltarel.light2345.webview.jsapi.MiniProgramHandler;
import com.seltarel.light2345.webview.jsapi.NavigationApi;
import com.seltarel.light2345.webview.jsapi.PermissionApi;
import com.seltarel.light2345.webview.jsapi.RewardVideoHandler;
import com.seltarel.light2345.webview.jsapi.ShareHandler;
import com.seltarel.light2345.webview.jsapi.StatisticsHandler;
import com.seltarel.light2345.webview.jsapi.StorageApi;
import com.seltarel.light2345.webview.jsapi.UserHandler;
import com.seltarel.light2345.webview.jsapi.UsageStatsHandler;
import com.seltarel.light2345.webview.jsapi.CryptoHandler;
import com.seltarel.light2345.webview.jsapi.WebViewControlHandler;

public class JsBridgeProcessor {

    private static final String TAG = "JsProcessor";
    /**
     * Built once in the constructor and reused, so every reward-video call on this processor
     * reaches the same instance. It is null when no proxy was given, and those calls then answer
     * 411.
     */
    private RewardVideoHandler rewardVideoHandler;
    private IWebViewProxy webViewProxy;
    private Activity activity;
    /**
     * Comes from the proxy and caches the listen-back and ad handlers, so both survive across
     * calls. It is null when no proxy was given, and the listen-back and ad branches then answer
     * 416.
     */
    private WebViewManager manager;

    public JsBridgeProcessor(@NonNull Activity activity,
                             @NonNull IWebViewProxy proxy) {
        this.activity = activity;
        this.webViewProxy = proxy;
        // The annotation notwithstanding, a null proxy is tolerated here. The manager and the
        // reward handler are then left null, and the calls that depend on them fall back to error
        // codes instead of throwing.
        if (proxy != null) {
            this.manager = proxy.getManager();
            this.rewardVideoHandler = new RewardVideoHandler(proxy);
        }
    }


    /**
     * Returns the JSON answer for one call synchronously. Only the listen-back and soft-keyboard
     * branches receive callBackFunction, so only those handlers can reply through it afterwards;
     * the account-bind and dialog handlers are given null instead.
     */
    public JSONObject handleJsCall(String method, String param, CallBackFunction callBackFunction) {
        // Method name and parameters are logged only when AppConfig.DEBUG is true.
        if (AppConfig.DEBUG) {
            Logger.t(TAG).d("method= " + method + " params=" + param);
        }
        // TextUtils.isEmpty is true for null as well as for an empty string, and both answer 405.
        // This check must come before the switch, which would throw NullPointerException when
        // switching on a null string.
        if (TextUtils.isEmpty(method)) {
            return JsResponseBuilder.build(405);
        }
        switch (method) {
            case "jsCallJavaUserInfo":
                return UserHandler.getUserInfo();
            case "jsCallJavaStartActivity":
                return NavigationApi.navigateToPath(param);
            case "jsCallJavaOpenGameSdkPage":
                return NavigationApi.openSdkWebView(param);
            case "jsCallJavaNewStartActivity":
                return NavigationApi.openWebViewActivity(activity, param);
            case "jsCallJavaCloseWebview":
                return NavigationApi.closeIfNotMain(activity);
            case "jsCallJavaCopy":
                return AppInfoHandler.copy(param);
            case "jsCallJavaToMarketDetail":
                return NavigationApi.openDeepLinkInMarket(param);
            case "jsCallJavaReLogin":
                return UserHandler.reLogin();
            case "jsCallJavaGotoAuthorize":
                // A new handler is built on each call, so it keeps no state between calls, and it
                // gets no callback.
                return new AccountBindApi(webViewProxy).handle(param, null);
            case "jsCallJavaOpenRewardVideo":
                // Falls back to 411 when the constructor had no proxy and left the handler null.
                return rewardVideoHandler != null
                        ? rewardVideoHandler.openRewardVideo(activity, param)
                        : JsResponseBuilder.build(411);
            case "jsCallJavaQueryAPP":
                return AppInfoHandler.queryApp(param);
            case "jsCallJavaQueryDownloadInfo":
                return DownloadApi.getDownloadInfo(param);
            case "jsCallJavaSaveDownloadInfo":
                return DownloadApi.validateParam(param);
            case "jsCallJavaPreDownload":
                return DownloadApi.checkDownloadStatus(param);
            case "jsCallJavaGetPermissionState":
                return PermissionApi.checkPermission(param);
            case "jsCallJavaOpenPermissionSetting":
                return PermissionApi.openAppSettings();
            case "jsCallJavaGetDeviceInfo":
                return DeviceInfoHelper.getDeviceInfo();
            case "jsCallJavaEncryptString":
                return CryptoHandler.encryptText(param);
            case "jsCallJavaDecryptString":
                return CryptoHandler.decryptText(param);
            case "jsCallJavaAppVersionCode":
                return AppVersionHandler.getAppVersionCode();
            case "jsCallJavaNetworkType":
                return AppInfoHandler.getNetworkType();
            case "jsCallJavaWithdraw":
                return NavigationApi.openExchangePage();
            case "jsCallJavaStatiscs":
                return StatisticsHandler.statistics(param);
            case "jsCallJavaCancelAccountSuccess":
                return UserHandler.cancelAccountSuccess(param);
            case "jsCallJavaCancelAccountError":
                return UserHandler.cancelAccountError();
            case "jsCallJavaUpdateUserInfo":
                return UserHandler.updateUserInfo();
            case "jsCallJavaCustomNavRightButton":
                return GestureHandler.setToolbarExpand(activity, param);
            case "jsCallJavaGestureControl":
                return GestureHandler.applyGestureControl(webViewProxy, param);
            case "jsCallJavaCommonShare":
                return ShareHandler.commonShare(webViewProxy, param);
            case "jsCallJavaSaveData":
                return StorageApi.saveStorage(param);
            case "jsCallJavaGetData":
                return StorageApi.getStorage(param);
            case "jsCallJavaRemoveData":
                return StorageApi.removeStorage(param);
            case "jsCallJavaActivityShare":
                return ShareHandler.shareActivity(webViewProxy);
            case "jsCallJavaSaveImage":
                return ImageSaveHandler.saveImage(activity, param);
            case "jsCallJavaFeedback":
                return NavigationApi.openHelpCenter();
            case "jsCallJavaShareIncome":
                return ShareHandler.shareIncome(activity, param);
            case "jsCallJavaShare":
                return ShareHandler.share(webViewProxy, param);
            case "jsCallJavaCloseAndNewWindow":
                return NavigationApi.routeWithBundle(activity, param);
            case "jsCallJavaLaunchWChatMiniProgram":
                return MiniProgramHandler.launchMiniProgram(activity, param);
            case "jsCallJavaListenBack":
                // Unlike most branches, this one forwards the bridge callback, so the cached
                // handler can answer through it after this method returns.
                return handleListenBack(param, callBackFunction);
            case "jsCallJavaHandleBack":
                return BackHandler.handle(webViewProxy);
            case "handleStartAPPHomeActivity":
                return NavigationApi.runWithArgs(param);
            case "jsCallJavaInvokeSoftKeyboard":
                // The handler is built fresh per call but is given the callback, so it can reply
                // through it later.
                return new WebViewControlHandler(webViewProxy).handle(param, callBackFunction);
            case "jsCallJavaJumpModifyAvatar":
                return NavigationApi.closeWindow(activity);
            case "jsCallJavaJumpModifyNickname":
                return NavigationApi.resetServiceState();
            case "jsCallJavaShareAchievement":
                return ShareHandler.shareAchievement(activity, param);
            case "jsCallJavaEncryptionCash":
                return AppInfoHandler.encryptCash(param);
            case "jsCallJavaDefenderInfo":
                // Answers with the same device info as jsCallJavaGetDeviceInfo.
                return DeviceInfoHelper.getDeviceInfo();
            case "jsCallJavaShowDialog":
                return new DialogHandler(webViewProxy).handle(param, null);
            case "jsCallJavaQueryPackageUsageStatsPermission":
                return UsageStatsHandler.hasUsagePermission();
            case "jsCallJavaStartPackageUsageStatsSetting":
                return UsageStatsHandler.openUsageAccessSettings();
            case "jsCallJavaQueryAppUsageStatsInfo":
                return UsageStatsHandler.queryUsageStats(param);
            // These fifteen names are not handled here; the name itself is passed on so the ad
            // bridge picks the action. For example, jsCallJavaShowBannerAd with its param becomes
            // dispatchJsCall("jsCallJavaShowBannerAd", param).
            case "jsCallJavaGetAd":
            case "jsCallJavaHandleAdShow":
            case "jsCallJavaHandleAdClick":
            case "jsCallJavaTrialCenterInfo":
            case "jsCallJavaActivePull":
            case "jsCallJavaHandleTrialTaskShow":
            case "jsCallJavaHandleTrialTaskClick":
            case "jsCallJavaShowNativeExpressAd":
            case "jsCallJavaOpenInterstitialAd":
            case "jsCallJavaOpenSplashAd":
            case "jsCallJavaShowBannerAd":
            case "jsCallJavaShowDrawFeedAd":
            case "jsCallJavaRemoveNativeAd":
            case "jsCallJavaOpenFullVideoAd":
            case "jsCallJavaOpenInterstitialFullAd":
                return handleAdAction(method, param);
            // Unknown names break out of the switch and reach the 404 answer below. For example,
            // "jsCallJavaFoo" gets 404, while "" already got 405 above.
            default:
                break;
        }
        return JsResponseBuilder.build(404);
    }

    /**
     * Answers 416 when there is no manager. Otherwise the manager creates the listen-back handler
     * on first use and returns the same one on later calls.
     */
    private JSONObject handleListenBack(String param, CallBackFunction callBackFunction) {
        if (manager != null) {
            ListenBackHandler listenBackHandler = manager.getListenBackHandler(webViewProxy);
            if (listenBackHandler != null) {
                return listenBackHandler.handle(param, callBackFunction);
            }
        }
        return JsResponseBuilder.build(416);
    }

    /**
     * The manager creates one AdJsBridge on first use and returns it afterwards, so every ad call
     * through this manager reaches the same bridge and whatever state it holds. Without a manager
     * the answer is 416, the same code as for listen-back.
     */
    private JSONObject handleAdAction(@NonNull String method, @NonNull String param) {
        if (manager != null) {
            AdJsBridge bridge = manager.getAdHandler(webViewProxy);
            if (bridge != null) {
                return bridge.dispatchJsCall(method, param);
            }
        }
        return JsResponseBuilder.build(416);
    }

}

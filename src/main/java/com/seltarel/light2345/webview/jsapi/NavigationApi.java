/*
 * Static entry points that let web pages drive navigation in the app. They route to paths through
 * DeepLinkRouter, start help, web view and SDK pages, open a deep link in a given market app, run
 * a named action and close the hosting activity. Each parses its own argument, launches through
 * the context from ActivityUtils or the passed activity, and answers with a JsResponseBuilder
 * code. Wherever input is taken, empty input gives 405, as does unparsable JSON in the methods
 * that parse it. For most methods, 200 means the request was dispatched, not that the target
 * screen opened.
 */
package com.seltarel.light2345.webview.jsapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.seltarel.light2345.baseservice.arouter.RouterRequest;
import com.seltarel.light2345.baseservice.arouter.DeepLinkRouter;
import com.seltarel.light2345.baseservice.service.AccountServiceProxy;
import com.seltarel.light2345.baseservice.statistics.StatisticsReporter;
import com.seltarel.light2345.baseservice.utils.ActionUtil;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.JsonUtils;
import com.seltarel.light2345.baseservice.utils.PackageUtil;
import com.seltarel.light2345.baseservice.utils.SpUtils;
import com.seltarel.light2345.personal.HelpCenterActivity;
import com.seltarel.light2345.sdk.GameSdkHelper;
import com.seltarel.light2345.webview.WebViewActivity;
import com.seltarel.light2345.webview.response.JsResponseBuilder;
import com.seltarel.light2345.webview.interfaces.IMainWebView;

public class NavigationApi {


    public static JSONObject openExchangePage() {
        DeepLinkRouter.getInstance().route(RouterRequest.builder()
                .setContext(ActivityUtils.getContext())
                .setPath("/exchange/activity")
                .build());
        return JsResponseBuilder.build(200);
    }

    /**
     * Takes a plain comma-separated string, not JSON. "a" gives action "a" with a null argument,
     * "a,b" gives action "a" and argument "b", and three parts such as "a,b,c" give 405. Because
     * String.split drops trailing empty strings, "a," behaves like "a", while "," yields zero
     * parts and 405.
     */
    public static JSONObject runWithArgs(String data) {
        if (TextUtils.isEmpty(data)) {
            return JsResponseBuilder.build(405);
        }
        String[] split = data.split(",");
        String action = null;
        String arg = null;
        if (split == null) {
            action = null;
            arg = null;
        } else if (1 == split.length) {
            action = split[0];
        } else if (2 == split.length) {
            action = split[0];
            arg = split[1];
        } else {
            return JsResponseBuilder.build(405);
        }

        final String finalAction = action;
        final String finalArg = arg;
        // The action is posted to a Handler bound to the calling thread's Looper, so it runs after
        // this method has returned 200. Constructing the Handler requires a thread with a prepared
        // Looper.
        new Handler().post(() -> ActionUtil.doAction(finalAction, finalArg));
        return JsResponseBuilder.build(200);
    }

    public static JSONObject openHelpCenter() {
        HelpCenterActivity.start(ActivityUtils.getContext());
        return JsResponseBuilder.build(200);
    }

    public static JSONObject resetServiceState() {
        AccountServiceProxy.resetState();
        return JsResponseBuilder.build(200);
    }

    /**
     * Starts at 408, which is returned when no activity in the market package handles the deep
     * link or the launch throws.
     */
    public static JSONObject openDeepLinkInMarket(String data) {
        int code = 408;
        if (TextUtils.isEmpty(data)) {
            return JsResponseBuilder.build(405);
        } else {
            JSONObject jsonObject = JsonUtils.parse(data);
            if (jsonObject == null) {
                return JsResponseBuilder.build(405);
            }
            String deepLink = jsonObject.getString("deeplink");
            String marketPackage = jsonObject.getString("marketPackage");

            if (TextUtils.isEmpty(marketPackage) || TextUtils.isEmpty(deepLink)) {
                return JsResponseBuilder.build(405);
            }
            // A version code of zero or less gives 407 without building any intent.
            int versionCode = PackageUtil.getVersionCode(ActivityUtils.getContext(), marketPackage);
            if (versionCode <= 0) {
                code = 407;
            } else {
                try {
                    Uri uri = Uri.parse(deepLink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage(marketPackage);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Resolving first means the market app is only started if it declares a
                    // handler for this URI. The flag and the event below are recorded only after a
                    // successful start.
                    if (intent.resolveActivity(ActivityUtils.getContext().getPackageManager()) != null) {
                        ActivityUtils.getContext().startActivity(intent);
                        SpUtils.putBoolean("is_from_market_install", true);
                        StatisticsReporter.onEvent(ActivityUtils.getContext(), "DEV_DOWNLOAD_TO_APP_MARKET");
                        code = 200;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return JsResponseBuilder.build(code);
        }
    }

    public static JSONObject closeWindow(Activity activity) {
        AccountServiceProxy.closeWindow(activity);
        return JsResponseBuilder.build(200);
    }

    public static JSONObject navigateToPath(String data) {
        if (TextUtils.isEmpty(data)) {
            return JsResponseBuilder.build(405);
        }
        DeepLinkRouter.getInstance().route(RouterRequest.builder()
                .setContext(ActivityUtils.getContext())
                .setPath(data)
                .build());
        return JsResponseBuilder.build(200);
    }

    /**
     * The url is passed on without an emptiness check. The title bar is shown only when
     * showTitleBar is exactly 1, so a missing key or any other number hides it.
     */
    public static JSONObject openSdkWebView(String data) {
        int code = 405;
        if (!TextUtils.isEmpty(data)) {
            JSONObject jsonObject = JsonUtils.parse(data);
            if (jsonObject != null) {
                boolean isShowTitleBar = false;
                String url = jsonObject.getString("url");
                int isShow = jsonObject.getIntValue("showTitleBar");
                if (isShow == 1) {
                    isShowTitleBar = true;
                }
                GameSdkHelper.openPage(ActivityUtils.getContext(), url, isShowTitleBar);
                code = 200;
            }
        }
        return JsResponseBuilder.build(code);
    }

    public static JSONObject openWebViewActivity(Activity activity, String data){
        int code = 405;
        if (!TextUtils.isEmpty(data)) {
            JSONObject jsonObject = JsonUtils.parse(data);
            if (jsonObject != null) {
                String url = jsonObject.getString("url");
                int isFullscreen = jsonObject.getIntValue("isFullscreen");
                int backStyle = jsonObject.getIntValue("backStyle");
                boolean isBackStyle = jsonObject.containsKey("backStyle");
                int isTransparent = jsonObject.getIntValue("isTransparent");
                int reload = jsonObject.getIntValue("reload");;
                // All three are required: a non-empty url, a non-zero isFullscreen (getIntValue
                // gives 0 when the key is absent) and a "backStyle" key. containsKey checks the
                // key separately because a present value of 0 is accepted.
                if (TextUtils.isEmpty(url) || isFullscreen == 0 || !isBackStyle) {
                    code = 405;
                    return JsResponseBuilder.build(code);
                }
                // With a null activity nothing is started, yet the page still receives 200.
                if (activity != null) {
                    WebViewActivity.startActivity(
                            activity.getApplicationContext(),
                            url, "", false, 0, isFullscreen, backStyle,
                            isTransparent == 1, reload);
                }

                code = 200;
            }
        }
        return JsResponseBuilder.build(code);
    }

    public static JSONObject routeWithBundle(Activity activity, String data) {
        if (TextUtils.isEmpty(data)) {
            return JsResponseBuilder.build(405);
        }

        JSONObject jsonObject = JsonUtils.parse(data);
        if (jsonObject == null) {
            return JsResponseBuilder.build(405);
        }

        // The uri is not checked, and each integer option defaults to 0 when missing, so
        // {"uri":"/x"} routes to "/x" with all four extras set to 0.
        String uri = jsonObject.getString("uri");
        int hasTitleBar = jsonObject.getIntValue("hasTitleBar");
        int isFullscreen = jsonObject.getIntValue("isFullscreen");
        int statusBarCover = jsonObject.getIntValue("statusBarCover");
        int reload = jsonObject.getIntValue("reload");

        Bundle bundle = new Bundle();
        bundle.putInt("isFullscreen",isFullscreen);
        bundle.putInt("hasTitleBar",hasTitleBar);
        bundle.putInt("statusBarCover",statusBarCover);
        bundle.putInt("reload",reload);

        DeepLinkRouter.getInstance().route(RouterRequest.builder()
                .setContext(activity)
                .setExtras(bundle)
                .setPath(uri)
                .build());
        // Runs after route is called, so the page that made the call is closed once the route has
        // been dispatched.
        if(activity!=null){
            activity.finish();
        }
        return JsResponseBuilder.build(200);
    }


    /**
     *如果不是首页，关闭
     */
    public static JSONObject closeIfNotMain(Activity activity){
        // Activities implementing IMainWebView are never finished here; a null activity is
        // skipped, and both cases still return 200.
        if (activity!=null&&!(activity instanceof IMainWebView)) {
                activity.finish();
        }
        return JsResponseBuilder.build(200);
    }


}

/*
 * Static helpers around ARouter. init turns on logging and debug mode only in debug builds.
 * startActivityForResult resolves a RouterRequest path into an explicit Intent and starts it from
 * a Fragment, so the result returns to that fragment. navigate hands a path to DeepLinkRouter.
 * Smaller helpers build the main tab path, read query parameters and URL-encode text.
 */
package com.seltarel.light2345.baseservice.arouter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seltarel.light2345.baseservice.common.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 自行处理startActivityForResult()
 */
public class RouterNavigator {

    /**
     * ARouter 路由跳转封装
     * @param routerRequest
     * @param fragment  fragment
     */
    public static void startActivityForResult(RouterRequest routerRequest, Fragment fragment) {
        // Nothing happens, not even a callback, unless the fragment, request, context and path are
        // all present and requestCode is above 0. A request built with the Builder's default
        // requestCode of -1 is therefore ignored silently.
        if (fragment != null && routerRequest != null
                && routerRequest.getContext() != null
                && !TextUtils.isEmpty(routerRequest.getPath())
                && routerRequest.getRequestCode() > 0) {
            // Declared outside the try so the catch block can pass it to onLost. It is still null
            // if building the postcard itself threw.
            Postcard postcard = null;
            try {
                String path = routerRequest.getPath();
                postcard = ARouter.getInstance().build(Uri.parse(path));
                if (routerRequest.getExtras() != null) {
                    postcard.with(routerRequest.getExtras());
                }
                if (routerRequest.isGreenChannel()) {
                    postcard.greenChannel();
                }
                if (routerRequest.getFlags() != 0) {
                    postcard.withFlags(routerRequest.getFlags());
                }
                if (routerRequest.getEnterAnim() != -1 && routerRequest.getExitAnim() != -1) {
                    postcard.withTransition(routerRequest.getEnterAnim(), routerRequest.getExitAnim());
                }
                postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // completion looks up the route table and fills in the destination class and
                // extras. The Intent is built by hand from these values instead of calling
                // postcard.navigation(), which is what allows startActivityForResult on the
                // fragment.
                LogisticsCenter.completion(postcard);
                Intent intent = new Intent(routerRequest.getContext(), postcard.getDestination());
                intent.putExtras(postcard.getExtras());
                // Only the request's own flags are put on the Intent; the flag added to the
                // postcard above is not copied over.
                intent.addFlags(routerRequest.getFlags());
                fragment.startActivityForResult(intent, routerRequest.getRequestCode());
                // The transition is applied only when both animation ids differ from -1. The
                // Builder defaults both to -1, so there is no custom transition unless
                // setTransition was called.
                if (routerRequest.getEnterAnim() != -1 && routerRequest.getExitAnim() != -1) {
                    fragment.requireActivity().overridePendingTransition(routerRequest.getEnterAnim(), routerRequest.getExitAnim());
                }
            } catch (Exception e) {
                // Any failure, such as an unknown path, is printed and reported to the callback's
                // onLost, provided the weakly held callback is still alive.
                e.printStackTrace();
                if (routerRequest.getCallback() != null) {
                    routerRequest.getCallback().onLost(postcard);
                }
            }
        }
    }


    /**
     * 初始化ARouter
     *
     * @param application Application
     */
    public static void init(Application application) {
        // Logging and debug mode are switched on before ARouter.init so they already apply while
        // init runs.
        if (AppConfig.isDebug) {
            // 开启日志
            ARouter.openLog();
            // 开启调试模式
            ARouter.openDebug();
        }
        ARouter.init(application);
    }

    public static String getMainTabPath(int index) {
        // For example, index 2 gives "/main/activity?tab=2".
        return "/main/activity?tab=" + index;
    }

    public static String getQueryParam(Uri uri, String key) {
        // getQueryParameter throws on an opaque URI such as "mailto:a@b". That case returns an
        // empty string here, whereas a key that is simply absent returns null.
        try {
            return uri.getQueryParameter(key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String urlEncode(String content) {
        try {
            // Encodes form style: "a b&c" becomes "a+b%26c". The empty string is returned only if
            // the encoding call throws.
            return URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @return String
     */
    public static String getRouterSecret() {
        return "YOUR_ROUTER_SECRET";
    }
    /**
     * 供跳转使用
     */
    public static void navigate(Context context, String path) {
        // The request keeps the Builder defaults: green channel on, requestCode -1, no flags, no
        // callback.
        RouterRequest routerRequest = RouterRequest.builder()
                .setContext(context)
                .setPath(path)
                .build();
        DeepLinkRouter.getInstance().route(routerRequest);
    }
}

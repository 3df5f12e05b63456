/*
 * Routes deep-link requests to their targets through one shared instance. route stores the request
 * in the request field and calls dispatch. dispatch reports the link, then tries dispatchKnownLink
 * for ad, exchange, account, about and game links and for query flags that open a browser. If none
 * match, http or https paths are turned into the web view route by openWebView, and any other path
 * goes to navigate, which builds an ARouter Postcard from the path, extras, flags and transition.
 * navigate and openWebView read the field, not a parameter, so route must set it before they run.
 */
package com.seltarel.light2345.baseservice.arouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.seltarel.light2345.CustomConfig;
import com.seltarel.light2345.baseservice.base.BaseApplicationLike;
import com.seltarel.light2345.baseservice.common.CommonPaths;
import com.seltarel.light2345.baseservice.service.AccountServiceProxy;
import com.seltarel.light2345.baseservice.service.AdServiceProxy;
import com.seltarel.light2345.baseservice.statistics.ActionTracker;
import com.seltarel.light2345.baseservice.statistics.EventBuilder;
import com.seltarel.light2345.baseservice.statistics.StatisticsReporter;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.NumberUtils;
import com.seltarel.light2345.baseservice.utils.PackageUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class DeepLinkRouter {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DeepLinkRouter instance;
    /**
     * The request being handled: set by route and read by dispatch, navigate and openWebView. Only
     * the default callback's onArrival sets it back to null.
     */
    private RouterRequest request;
    /**
     * Used by navigate only when the request brings no callback of its own.
     */
    private NavCallback navCallback = new NavCallback() {
        @Override
        public void onArrival(Postcard postcard) {
            DeepLinkRouter.this.request = null;
        }

        @Override
        public void onLost(Postcard postcard) {
            super.onLost(postcard);
            // Reports a failure with reason path_lost to both statistics sinks, keyed by the
            // unmatched URI; it is skipped when there is no URI to report.
            if (postcard == null || postcard.getUri() == null) return;
            Map<String, String> properties = new HashMap<>();
            String uriString = postcard.getUri().toString();
            properties.put("url", uriString);
            properties.put("reason", "path_lost");
            StatisticsReporter.reportEvent(ActivityUtils.getContext(), "jk", "deeplink", "sb", null, properties);
            ActionTracker.track("jk", "deeplink", null, null, "sb", properties);
        }

        @Override
        public void onInterrupt(Postcard postcard) {
        }
    };

    public final static String TAG = "RouterLauncher";
    public final static String HTTP_SCHEME = "http:";
    public final static String HTTPS_SCHEME = "https:";

    private DeepLinkRouter() {

    }

    public static DeepLinkRouter getInstance() {
        if (instance == null) {
            synchronized (DeepLinkRouter.class) {
                if (instance == null)
                    instance = new DeepLinkRouter();
            }
        }
        return instance;
    }

    /**
     * Builds and fires the ARouter navigation for the current request field, returning silently
     * when the field is null or its path is empty.
     */
    private void navigate() {
        if (!isRequestValid(request)) {
            return;
        }

        Context context = request.getContext();
        try {
            Postcard postcard = ARouter.getInstance().build(Uri.parse(request.getPath()));
            final Bundle bundle = request.getExtras();
            if (bundle != null)
                postcard.with(bundle);
            if (request.isGreenChannel()) {
                postcard.greenChannel();
            }

            final int flags = request.getFlags();
            // Zero means no flags were set, so withFlags is skipped.
            if (flags != 0) {
                postcard.withFlags(flags);
            }
            // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK.
            // addFlags comes after withFlags so it is added to the request's flags rather than
            // overwritten by them.
            if (!(context instanceof Activity)) {
                postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The transition is applied only when both animations are set; -1 on either side
            // leaves the default.
            if (request.getEnterAnim() != -1 && request.getExitAnim() != -1) {
                //转场动画(常规方式)
                postcard.withTransition(request.getEnterAnim(), request.getExitAnim());
            }

            // An Activity context passes the request code so a result can come back. Other
            // contexts have no request-code form. With no context, navigation() runs without any
            // callback, so the request field is not cleared.
            if (context != null) {
                    boolean isActivity = context instanceof Activity;
                    if (request.getCallback() != null) {
                        if (isActivity) {
                            postcard.navigation((Activity) context, request.getRequestCode(),
                                    request.getCallback());
                        } else {
                            postcard.navigation(context, request.getCallback());
                        }
                    } else {
                        if (isActivity) {
                            postcard.navigation((Activity) context, request.getRequestCode(),
                                    navCallback);
                        } else {
                            postcard.navigation(context, navCallback);
                        }
                    }
            } else {
                postcard.navigation();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (request == null)
                return;
            // Reports the failure with reason path_exception and the request path, then logs the
            // message under TAG.
            Map<String, String> properties = new HashMap<>();
            properties.put("url", request.getPath());
            properties.put("reason", "path_exception");
            StatisticsReporter.reportEvent(ActivityUtils.getContext(), "jk", "deeplink", "sb", null, properties);
            ActionTracker.track("jk", "deeplink", null, null, "sb", properties);
            Logger.t(TAG).e(ex.getMessage());
        }
    }

    /**
     * Opens the xqlmInstalledUrl query value in a browser when PackageUtil.isInstalled accepts the
     * package named by xqlmInstalledPack, checked with the parsed xqlmInstalledPackMinCode. It
     * returns true only when the browser was opened. A missing context, parameter, package or URL
     * returns false, so dispatch goes on to other handling.
     */
    private boolean tryInstalledPackage(RouterRequest request, Set<String> paramNames, Uri paramUri) {
        Context context = request.getContext();
        if (context == null) {
            return false;
        }
        String xqlmInstalledPkgName = "xqlmInstalledPack";
        String xqlmInstalledPkgMinVersionCode = "xqlmInstalledPackMinCode";
        String xqlmInstalledUrl = "xqlmInstalledUrl";

        // 添加指定包名的跳转条件
        if (!paramNames.contains(xqlmInstalledPkgName)) {
            return false;
        }

        String targetPkgName = RouterNavigator.getQueryParam(paramUri,
                xqlmInstalledPkgName);
        if (TextUtils.isEmpty(targetPkgName)) {
            return false;
        }

        // 检查包是否安装
        String minVersionCode = RouterNavigator.getQueryParam(paramUri,
                xqlmInstalledPkgMinVersionCode);
        if (!PackageUtil.isInstalled(context, targetPkgName,
                NumberUtils.parseInt(minVersionCode))) {
            return false;
        }

        // 检查浏览器跳转地址
        String showUrl = RouterNavigator.getQueryParam(paramUri, xqlmInstalledUrl);
        if (!TextUtils.isEmpty(showUrl)) {
            openInBrowser(request, showUrl, paramUri);
            return true;
        }
        return false;
    }

    /**
     * Stores the request first, because dispatch and the steps after it read the field.
     */
    public void route(RouterRequest request) {
        this.request = request;
        dispatch();
    }

    private void trackDeepLinkEvent(String page, String location, String sid, String event) {
        EventBuilder.create()
                .module("deeplink")
                .page(page)
                .location(location)
                .sid(sid)
                .event(event)
                .send();
    }

    /**
     * Handles links that skip plain ARouter navigation and returns true when one was handled.
     * Branches are tested in order with contains, so the first match wins.
     * AD_INTERSTITIAL_FULL_URL must stay ahead of AD_INTERSTITIAL_URL, because
     * ".../ad/interstitialfull" also contains ".../ad/interstitial".
     */
    private boolean dispatchKnownLink(RouterRequest request) {
        String path = request.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (path.contains(RouterPaths.AD_REWARDVIDEO_URL)) {
            Uri uri = Uri.parse(path);
            String adId = uri.getQueryParameter("adId");
            String sceneId = uri.getQueryParameter("sceneId");
            String rewardName = uri.getQueryParameter("rewardName");
            int rewardAmount = NumberUtils.parseInt(uri.getQueryParameter("rewardAmount"));

            // Ads are shown on the app's top activity, not on the request's context.
            Activity activity = BaseApplicationLike.getInstance()
                    .getTopActivity();
            AdServiceProxy.showRewardVideo(activity, adId, rewardName, rewardAmount, sceneId);
            trackDeepLinkEvent("jlsp", null, null, "cs");
            return true;
        } else if (path.contains(RouterPaths.AD_SPLASH_URL)) {
            Uri uri = Uri.parse(path);
            String adId = uri.getQueryParameter("adId");
            Activity activity = BaseApplicationLike.getInstance()
                    .getTopActivity();
            AdServiceProxy.showSplash(activity, adId);
            trackDeepLinkEvent("jlsp", null, null, "cs");
            return true;
        } else if (path.contains(RouterPaths.AD_INTERSTITIAL_FULL_URL)) {
            Uri uri = Uri.parse(path);
            String adId = uri.getQueryParameter("adId");
            Activity activity = BaseApplicationLike.getInstance()
                    .getTopActivity();
            AdServiceProxy.showInterstitialFull(activity, adId);
            trackDeepLinkEvent("jlsp", null, null, "cs");
            return true;
        } else if (path.contains(RouterPaths.AD_INTERSTITIAL_URL)) {
            Uri uri = Uri.parse(path);
            String adId = uri.getQueryParameter("adId");
            String sceneId = uri.getQueryParameter("sceneId");
            Activity activity = BaseApplicationLike.getInstance()
                    .getTopActivity();
            AdServiceProxy.showInterstitial(activity, adId, sceneId);
            trackDeepLinkEvent("jlsp", null, null, "cs");
            return true;
        } else if (path.contains(RouterPaths.AD_FULLVIDEO_URL)) {
            Uri uri = Uri.parse(path);
            String adId = uri.getQueryParameter("adId");
            String sceneId = uri.getQueryParameter("sceneId");
            Activity activity = BaseApplicationLike.getInstance()
                    .getTopActivity();
            AdServiceProxy.showFullVideo(activity, adId, sceneId);
            trackDeepLinkEvent("jlsp", null, null, "cs");
            return true;
        } else if (path.contains(RouterPaths.EXCHANGE_ACTIVITY_PATH)) {
            if ( !path.startsWith(CustomConfig.SCHEME)) {
                path = RouterPaths.APP_SCHEME_PREFIX + path;
            }
            Uri uri = Uri.parse(path);
            if (uri == null) {
                return false;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("hasTitleBar", 0);
            bundle.putInt("statusBarCover", 1);
            String url = RouterNavigator.getQueryParam(uri, "exchangeUrl");
            // A missing exchangeUrl falls back to CommonPaths.EXCHANGE_URL.
            url = TextUtils.isEmpty(url) ? CommonPaths.EXCHANGE_URL : url;
            String encode = RouterNavigator.urlEncode(url);
            // The request is rewritten to the web view URL, carrying the encoded target and
            // xqlmLogin=1, with the no-title-bar bundle also given to ExchangeHelper. If the
            // encoding comes back empty, control drops out of the chain to the query-flag checks
            // below, using the prefixed path.
            if (!TextUtils.isEmpty(encode)) {
                url = RouterPaths.WEBVIEW_ACTIVITY_URL + "?webview_url=" + encode + "&xqlmLogin=1";
                request.setPath(url);
                request.setExtras(bundle);
                ExchangeHelper.getInstance().putExtras(bundle);
                navigate();
                return true;
            }
        } else if (path.contains(RouterPaths.USERCENTER_BIND_PHONE_URL)) {
            AccountServiceProxy.openBindPhone(BaseApplicationLike.getInstance()
                    .getTopActivity());
            return true;
        }  else if (path.contains(RouterPaths.USER_ABOUT_PATH)) {
            Context context = request.getContext();
            // Without a request context, ActivityUtils supplies one.
            AdServiceProxy.openAbout(context == null ? ActivityUtils.getContext() : context);
            return true;
        }  else if (path.contains(RouterPaths.GAME_XJY_HOME_PATH)) {
            Context context = request.getContext();
            Uri uri = Uri.parse(path);
            // The title bar is shown only when showTitleBar is exactly "1"; a missing or different
            // value hides it.
            boolean showTitleBar = TextUtils.equals(uri.getQueryParameter("showTitleBar"), "1");
            AdServiceProxy.openGameHome(context == null ? ActivityUtils.getContext() : context, showTitleBar);
            return true;
        }
        // Unmatched paths are checked for browser query flags, with xqlmJumpExternal ahead of the
        // installed-package rule. getQueryParameterNames throws for non-hierarchical URIs; the
        // catch turns that into "not handled".
        Uri uri = Uri.parse(path);
        if (uri != null) {
            try {
                Set<String> paramNames = uri.getQueryParameterNames();
                if (tryJumpExternal(request, paramNames, uri)) {
                    return true;
                }
                if (tryInstalledPackage(request, paramNames, uri))
                    return true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns true whenever xqlmJumpExternal is present, even with an empty value, so such a link
     * is consumed without any in-app navigation.
     */
    private boolean tryJumpExternal(RouterRequest request, Set<String> paramNames, Uri paramUri) {
        //检查是否需要跳转到外部应用
        if (!paramNames.contains("xqlmJumpExternal")) {
            return false;
        }

        String showUrl = RouterNavigator.getQueryParam(paramUri, "xqlmJumpExternal");
        if (!TextUtils.isEmpty(showUrl)) {
            openInBrowser(request, showUrl, paramUri);
        }
        return true;
    }

    /**
     * A request is valid when it is non-null and has a non-empty path.
     */
    private boolean isRequestValid(RouterRequest request) {
        if (request == null)
            return false;

        if (TextUtils.isEmpty(request.getPath())) {
            return false;
        }
        return true;
    }

    /**
     * Reads the field into a local, so the checks here all see the same request.
     */
    private void dispatch() {
        RouterRequest request = this.request;
        if (!isRequestValid(request)) {
            return;
        }
        Context context = request.getContext();
        // The DEEPLINK_ALL report needs a context, so requests without one are not counted.
        if (context != null) {
            Map<String, String> properties = new HashMap<>();
            properties.put("url", request.getPath());
            StatisticsReporter.reportCustomEvent(context, "DEEPLINK_ALL", properties);
            ActionTracker.track("jk", "deeplink", null, null, "cs", properties);
        }

        if (dispatchKnownLink(request)) {
            // Known links have no Postcard, so the caller's callback gets onArrival(null) to
            // signal completion.
            if (request.getCallback() != null) {
                request.getCallback().onArrival(null);
            }
            return;
        }
        if (request.getPath().startsWith(HTTP_SCHEME) || request.getPath().startsWith(HTTPS_SCHEME)) {
            openWebView();
            return;
        }

        navigate();
    }

    /**
     * Fires an ACTION_VIEW intent limited to browsable handlers. FLAG_ACTIVITY_NEW_TASK lets any
     * context start it. DEEPLINK_OUTSIDE records the original deep link, not the target URL, and
     * is sent only after startActivity returns. Failures such as ActivityNotFoundException are
     * swallowed.
     */
    private void openInBrowser(RouterRequest request, String url, Uri uri) {
        try {
            Context context = request.getContext();
            if (context != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri targetUrl = Uri.parse(url);
                intent.setData(targetUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
                Map<String, String> properties = new HashMap<>();
                properties.put("url", uri.toString());
                StatisticsReporter.reportCustomEvent(context, "DEEPLINK_OUTSIDE", properties);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void openWebView() {
        Bundle bundle = request.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("webview_url", request.getPath());
        request.setExtras(bundle);
        request.setPath(RouterPaths.WEBVIEW_ACTIVITY_PATH);
        navigate();
    }
}

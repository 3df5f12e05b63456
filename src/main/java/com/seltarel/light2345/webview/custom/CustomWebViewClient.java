/*
 * Extends the JsBridge web view client to route navigations, rewrite selected resource requests
 * and forward page events to an IWebViewCallback. A URL being loaded passes through a fixed chain:
 * deep-link router, hybrid jump handler, home-page redirect, then the callback, and only falls
 * back to the bridge's default handling when none claims it. Non-http(s) URLs given to the bridge
 * hook are launched as activities. Resource requests are fetched from a rewritten host when
 * UrlConvertHelper's stored flag is on. Exceptions in the routing chain are reported as a
 * statistics event carrying the URL.
 */
package com.seltarel.light2345.webview.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.orhanobut.logger.Logger;
import com.seltarel.light2345.baseservice.arouter.DeepLinkRouter;
import com.seltarel.light2345.baseservice.arouter.RouterNavigator;
import com.seltarel.light2345.baseservice.arouter.RouterRequest;
import com.seltarel.light2345.baseservice.service.MainPageLauncher;
import com.seltarel.light2345.baseservice.statistics.StatisticsHelper;
import com.seltarel.light2345.baseservice.utils.IntentUtils;
import com.seltarel.light2345.baseservice.utils.NumberUtils;
import com.seltarel.light2345.webview.interfaces.IWebViewCallback;
import com.seltarel.light2345.webview.jump.HybridJumpHandler;

import java.util.HashMap;
import java.util.Map;

public class CustomWebViewClient extends BridgeWebViewClient {

    private static final String LOG_TAG = "CustomBridgeWebViewClient";
    /**
     * Context of the bridge web view, captured at construction and used to start activities for
     * non-network URLs.
     */
    private Context context;
    /**
     * Optional page-level listener; every use is null-checked, so passing null only turns off
     * forwarding.
     */
    private IWebViewCallback callback;

    public CustomWebViewClient(BridgeWebView webView, IWebViewCallback callback) {
        super(webView);
        this.context = webView.getContext();
        this.callback = callback;
    }

    private void openSpecialUri(Context context, String url) {
        Logger.t(LOG_TAG).d("handleSpecialUri, url=" + url);
        IntentUtils.startActivity(context, url);
    }

    @Override
    protected boolean onCustomShouldOverrideUrlLoading(String url) {
        // URLUtil.isNetworkUrl accepts only http and https, so a scheme such as tel or mailto is
        // handed to IntentUtils as an activity start and true stops the WebView loading it; empty
        // and web URLs return false and load normally.
        if (!TextUtils.isEmpty(url) && !URLUtil.isNetworkUrl(url)) {
            openSpecialUri(context, url);
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.t(LOG_TAG).d("onPageFinished, " + url);

        if (callback != null) {
            callback.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.t(LOG_TAG).d("onPageStarted, " + url);

        if (callback != null) {
            callback.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (error != null) {
            Logger.t(LOG_TAG).d("onReceivedError" + error);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancels the request for a certificate error without calling super, so the page does not
        // proceed; a null handler is ignored.
        if (handler != null) {
            handler.cancel();
        }
    }

    /**
     * 拦截request网络请求并将url链接替换为转换后的链接
     */
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The flag is read from shared preferences on each intercepted request and defaults to
        // false, so nothing is rewritten unless it has been switched on.
        if (UrlConvertHelper.shouldConvertUrl()) {
            String newUrl = UrlConvertHelper.convertUrl(url);

            // Only a URL that UrlConvertHelper actually changed is fetched here; an unchanged URL
            // falls through to the default handling.
            if (!TextUtils.equals(url, newUrl)) {
                // The MIME type comes from the rewritten URL's file extension via MimeTypeMap,
                // with text/html when the extension is unknown; the body is the stream opened on
                // the new URL, which is null when that fetch fails or is not a 200.
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(newUrl));
                return new WebResourceResponse(mimeType != null ? mimeType : "text/html", "UTF-8", UrlConvertHelper.openUrlStream(newUrl));
            }
        }

        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 需要判断 url 为null
        try {
            if (!TextUtils.isEmpty(url) && url.startsWith("")) {
                DeepLinkRouter.getInstance().route(RouterRequest.builder()
                        .setContext(view.getContext()).setPath(url).build());
                return true;
            }

            // The first check that claims the URL ends the method: hybrid jump handler, then
            // home-page redirect, then the business callback; anything unclaimed goes to the
            // bridge default below.
            if (!TextUtils.isEmpty(url)) {
                if (HybridJumpHandler.handle(view, url, null)) {
                    // 有混合的跳转，就不再进行后面的判断
                    return true;
                }

                Uri uri = Uri.parse(url);
                if (uri != null && NumberUtils.toInt(RouterNavigator.getQueryParam(uri, "")) > 0) {
                    // The view's context is cast to Activity; a non-Activity context throws
                    // ClassCastException, which the catch below turns into a reported URI error.
                    MainPageLauncher.launch((Activity) view.getContext(), true, false);
                    // 重定向到首页
                    return true;
                }

                if (callback != null ) {
                    if (callback.shouldOverrideUrlLoading(view, url)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // The exception is printed and reported with the URL, and control still falls through
            // to the bridge default instead of returning.
            e.printStackTrace();

            reportUriError(view, url);
        }

        try {
            // If the bridge default throws, false is returned so the WebView loads the URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends the URI error event with the failing URL as its only parameter; nothing is sent when
     * the view has no context.
     */
    private void reportUriError(WebView view, String url) {
        Context context = view.getContext();
        if (context == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("DEV_WEBVIEW_URI_ERROR_URI", url);

        StatisticsHelper.onEvent(context, "DEV_WEBVIEW_URI_ERROR", params);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger.t(LOG_TAG).d("onReceivedError" + errorCode + " description=" + description + " failingUrl" + failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // WebView invokes this request-based overload only from API 24, and the custom chain is
        // guarded to match; below N the call goes straight to the bridge default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // A null request or URL throws here and is handled by the catch, which reports
                // only when both the request and its URL are non-null.
                String url = request.getUrl().toString();
                if (!TextUtils.isEmpty(url) && url.startsWith("")) {
                    DeepLinkRouter.getInstance().route(RouterRequest.builder()
                            .setContext(view.getContext()).setPath(url).build());
                    return true;
                }

                if (!TextUtils.isEmpty(url)) {
                    if (HybridJumpHandler.handle(view, url, null)) {
                        // 有混合的跳转，就不再进行后面的判断
                        return true;
                    }

                    Uri uri = Uri.parse(url);
                    if (uri != null && NumberUtils.toInt(RouterNavigator.getQueryParam(uri, "")) > 0) {
                        MainPageLauncher.launch((Activity) view.getContext(), true, false);
                        // 重定向到首页
                        return true;
                    }

                    if (callback != null ) {
                        if (callback.shouldOverrideUrlLoading(view, url)) {
                            // 交给业务层处理
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                if (request != null) {
                    Uri uri = request.getUrl();
                    if (uri != null) {
                        reportUriError(view, uri.toString());
                    }
                }

            }
        }

        try {
            // Mirrors the String overload: a failure inside the bridge default yields false and
            // normal loading.
            return super.shouldOverrideUrlLoading(view, request);
        } catch (Exception e) {
            return false;
        }
    }
}

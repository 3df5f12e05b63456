/*
 * Forwards page lifecycle events from a JS-bridge WebView client to a weakly held PageListener.
 * Start and finish are passed on after the bridge superclass runs, and both SSL and resource
 * errors are reported as onPageError. When the host's IConfigCallback asks for URL conversion and
 * the converted URL differs, the request is fetched directly over HttpURLConnection and the result
 * is served back to the WebView.
 */
package com.galdetix.gamezonesdk.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.galdetix.env.EnvSwitcher;
import com.galdetix.gamezonesdk.GameZoneManager;
import com.galdetix.gamezonesdk.game.IConfigCallback;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class PageEventClient extends BridgeWebViewClient {

    /**
     * Held weakly so the client does not keep the listener alive; a collected listener silently
     * misses events.
     */
    public WeakReference<PageListener> listenerRef;

    public PageEventClient(BridgeWebView webView, PageListener pageListener) {
        super(webView);
        listenerRef = new WeakReference<>(pageListener);
    }

    public interface PageListener {
        void onPageFinished();

        void onPageStart();

        void onPageError();
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (null != listenerRef) {
            PageListener pageListener = listenerRef.get();
            if (pageListener != null) {
                pageListener.onPageFinished();
            }
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        if (null != listenerRef) {
            PageListener pageListener = listenerRef.get();
            if (pageListener != null) {
                pageListener.onPageStart();
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Cancelling the handler aborts the load instead of proceeding past the certificate error.
        // Super is not called, so the cancel is the only response WebView gets.
        if (null != sslErrorHandler) {
            sslErrorHandler.cancel();
        }
        if (null != listenerRef) {
            PageListener pageListener = listenerRef.get();
            if (pageListener != null) {
                pageListener.onPageError();
            }
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // This overload also fires for failed subresources, so onPageError can be reported even
        // when the main page itself loaded.
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        if (null != listenerRef) {
            PageListener pageListener = listenerRef.get();
            if (pageListener != null) {
                pageListener.onPageError();
            }
        }
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        IConfigCallback configCallback = GameZoneManager.getInstance().configCallback;
        if (configCallback != null && configCallback.shouldConvertUrl()) {
            // The converted URL depends on the environment EnvSwitcher reports for "XqGameSdk". An
            // unchanged URL falls through to normal loading below.
            String requestUrl = configCallback.convertUrl(url, EnvSwitcher.getProjectEnv("XqGameSdk"));
            if (!TextUtils.equals(url, requestUrl)) {
                InputStream in = null;
                String mimeType = "text/html";
                HttpURLConnection connection = null;
                try {
                    URL requestedUrl = new URL(requestUrl);
                    connection = (HttpURLConnection) requestedUrl.openConnection();
                    connection.connect();
                    // Only a 200 response supplies a body. The MIME type is the Content-Type
                    // before any ";", e.g. "text/html; charset=utf-8" gives "text/html", and
                    // "text/html" is kept when the header is absent.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        in = connection.getInputStream();
                        if (connection.getContentType() != null) {
                            mimeType = connection.getContentType().split(";")[0].trim();
                        }
                    } else {
                        // On a non-200 status or any exception, in stays null. The WebView still
                        // receives an intercepted response, but with no body, instead of loading
                        // the original URL.
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // The encoding is always declared UTF-8, whatever the server sent.
                return new WebResourceResponse(mimeType, "UTF-8", in);
            }
        }
        return super.shouldInterceptRequest(webView, url);
    }
}

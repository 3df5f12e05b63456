package com.seltarel.light2345.webview.interfaces;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * The page's loading events, from the web view's clients to the container.
 */
public interface IWebViewCallback {

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    /**
     * @return true when the container handled the url and the web view must not load it
     */
    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onProgressChanged(WebView view, int progress);
}

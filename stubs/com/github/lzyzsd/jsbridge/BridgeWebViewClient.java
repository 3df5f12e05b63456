/*
 * Replacement for JsBridge (com.github.lzyzsd.jsbridge): the WebViewClient that takes the page's bridge
 * messages out of the navigation stream and tells the BridgeWebView when the page is ready.
 */
package com.github.lzyzsd.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 子类覆写方法时应调用 super：onPageStarted / onPageFinished 管着页面一侧的桥，
 * shouldOverrideUrlLoading 截下桥的消息地址。其它地址先问 onCustomShouldOverrideUrlLoading。
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    /** 非桥地址的拦截钩子，返回 true 表示已处理。 */
    protected boolean onCustomShouldOverrideUrlLoading(String url) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return overrideUrl(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return overrideUrl(request.getUrl().toString());
    }

    private boolean overrideUrl(String url) {
        if (BridgeMessage.isMessageUrl(url)) {
            webView.onMessageUrl(url);
            return true;
        }
        return onCustomShouldOverrideUrlLoading(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webView.onPageStarting();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.onPageLoaded();
    }
}

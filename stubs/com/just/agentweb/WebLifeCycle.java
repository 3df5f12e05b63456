/*
 * Replacement for AgentWeb (com.just.agentweb): forwards the host's lifecycle to the WebView.
 */
package com.just.agentweb;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

public class WebLifeCycle {

    private final WebView webView;
    private final ViewGroup webParent;

    WebLifeCycle(WebView webView, ViewGroup webParent) {
        this.webView = webView;
        this.webParent = webParent;
    }

    public void onResume() {
        webView.onResume();
    }

    /**
     * Unlike AgentWeb, which also calls pauseTimers, only this WebView is paused here.
     */
    public void onPause() {
        webView.onPause();
    }

    /** 把 WebView 连同外层从父布局里拿掉并销毁。 */
    public void onDestroy() {
        webView.stopLoading();
        ViewParent parent = webParent.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webParent);
        }
        webParent.removeAllViews();
        webView.destroy();
    }
}

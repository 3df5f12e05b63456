package com.seltarel.light2345.baseservice.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

/**
 * The page asks for the soft keyboard: enable focuses the web view and shows the keyboard,
 * disable hides it and takes the focus away.
 */
public final class WebViewControl {

    private WebViewControl() {
    }

    public static void enable(WebView webView) {
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocus();
        inputMethodManager(webView).showSoftInput(webView, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void disable(WebView webView) {
        inputMethodManager(webView).hideSoftInputFromWindow(webView.getWindowToken(), 0);
        webView.clearFocus();
    }

    private static InputMethodManager inputMethodManager(WebView webView) {
        return (InputMethodManager) webView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}

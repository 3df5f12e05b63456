/*
 * Replacement for AgentWeb (com.just.agentweb): the UI AgentWeb shows for the page's state; by default a
 * full-size error view over the WebView when the main frame fails, which reloads on a tap.
 */
package com.just.agentweb;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AgentWebUIControllerImplBase {

    static final String ERROR_TEXT = "页面加载失败，点击重试";

    private FrameLayout webParent;
    private View errorView;

    void bindWebParent(FrameLayout webParent) {
        this.webParent = webParent;
    }

    /** 主框架加载失败：盖上错误页，点击后收起并重新加载。 */
    public void onMainFrameError(WebView view, int errorCode, String description, String failingUrl) {
        if (webParent == null) {
            return;
        }
        if (errorView == null) {
            TextView text = new TextView(webParent.getContext());
            text.setText(ERROR_TEXT);
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(Color.WHITE);
            text.setOnClickListener(v -> {
                onPageStarted();
                view.reload();
            });
            errorView = text;
            webParent.addView(errorView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        errorView.setVisibility(View.VISIBLE);
    }

    /** 新一次加载开始：收起错误页。 */
    void onPageStarted() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}

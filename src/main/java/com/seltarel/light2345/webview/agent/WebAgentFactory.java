/*
 * Wires everything before loading. The bridge and its handlers are attached to the web view first,
 * then AgentWeb is built around that view and go loads the url, so the handlers exist before the
 * page can call them. destroy tears the result down and accepts null.
 */
package com.seltarel.light2345.webview.agent;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebListenerManager;
import com.light2345.xbridge.PublicHandler;
import com.light2345.xbridge.XBridge;
import com.seltarel.light2345.download.DownloadManager;
import com.seltarel.light2345.webview.JsBridgeProcessor;
import com.seltarel.light2345.webview.WebViewFragment;
import com.seltarel.light2345.webview.custom.CustomWebViewClient;
import com.seltarel.light2345.webview.custom.ScrollerWebView;
import com.seltarel.light2345.webview.interfaces.ITitleBar;
import com.seltarel.light2345.webview.jsbridge.JsActions;

import java.lang.reflect.Field;

/**
 * Builds a fragment's web page: the AgentWeb container in the given parent around the given web
 * view, with the XBridge's public calls, every JsActions name as a bridge handler that
 * JsBridgeProcessor answers, CustomWebViewClient for the page's events and links, the page's
 * progress and title passed to the fragment and the title bar, and the files the page links to
 * downloaded through DownloadManager.
 */
public class WebAgentFactory {

    /**
     * @return null when the activity is gone
     */
    public static AgentWeb create(XBridge xBridge, ScrollerWebView webView, JsBridgeProcessor processor,
                                  Activity activity, LinearLayout parent, String url, ITitleBar titleBar,
                                  boolean useLoadingIndicator, WebViewFragment fragment) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        xBridge.bind(webView, new PublicHandler());
        // Each public field of JsActions, inherited ones included, is read as a static String and
        // used both as the handler name and as the method passed to the processor.
        for (Field field : JsActions.class.getFields()) {
            // Captured for each loop pass, so each handler keeps its own name.
            String method = readName(field);
            webView.registerHandler(method, (data, callback) -> {
                JSONObject result = processor.handleJsCall(method, data, callback);
                // A null result sends no reply from here; the callback is also passed to the
                // processor.
                if (result != null) {
                    callback.onCallBack(result.toJSONString());
                }
            });
        }
        AgentWeb.AgentBuilder builder = AgentWeb.with(fragment)
                .setAgentWebParent(parent, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .setWebView(webView)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {
                    }

                    @Override
                    public WebListenerManager setDownloader(WebView view, DownloadListener downloadListener) {
                        // Replaces the given listener: each download goes to DownloadManager by
                        // url alone, and the user agent, content disposition, mime type and length
                        // are dropped.
                        return super.setDownloader(view, (downloadUrl, userAgent, contentDisposition, mimeType, length)
                                -> DownloadManager.getInstance().download(downloadUrl));
                    }
                })
                .setWebViewClient(new CustomWebViewClient(webView, fragment))
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        fragment.onProgressChanged(view, newProgress);
                    }

                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        // Goes to the title bar, where WebViewActivity lets a fixed title win.
                        titleBar.setTitle(title);
                    }
                });
        if (useLoadingIndicator) {
            builder.useDefaultIndicator();
        }
        // go starts loading url and returns the built AgentWeb.
        return builder.go(url);
    }

    public static void destroy(AgentWeb agentWeb) {
        if (agentWeb != null) {
            agentWeb.destroy();
        }
    }

    private static String readName(Field field) {
        try {
            return (String) field.get(null);
        } catch (IllegalAccessException e) {
            // A field that cannot be read stops setup with an unchecked exception rather than
            // registering a handler without a name.
            throw new IllegalStateException(e);
        }
    }
}

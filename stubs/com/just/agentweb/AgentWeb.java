/*
 * Replacement for AgentWeb (com.just.agentweb): builds a WebView into the given parent (inside a frame
 * that also holds the progress indicator and the error view), applies the given settings, web clients,
 * indicator and UI controller, loads the URL through its IUrlLoader, and forwards the host's lifecycle
 * and back key.
 */
package com.just.agentweb;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/**
 * 用法：AgentWeb.with(fragment).setAgentWebParent(parent, layoutParams)
 * [.useDefaultIndicator()][.setWebView(..)][.setAgentWebWebSettings(..)][.setWebViewClient(..)]
 * [.setWebChromeClient(..)][.setAgentWebUIController(..)].go(url)。
 * 没给 WebView 时新建一个；没给客户端时沿用 WebView 已有的（BridgeWebView 自带的桥客户端）。
 */
public class AgentWeb {

    private final WebView webView;
    private final WebCreator webCreator;
    private final WebLifeCycle webLifeCycle;
    private final ProgressIndicator indicator;
    private final AgentWebUIControllerImplBase uiController;

    private final IUrlLoader urlLoader = new IUrlLoader() {
        @Override
        public void loadUrl(String url) {
            webView.loadUrl(url);
        }

        @Override
        public void stopLoading() {
            webView.stopLoading();
        }
    };

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    private AgentWeb(AgentBuilder builder) {
        Context context = builder.context;
        webView = builder.webView != null ? builder.webView : new WebView(context);
        FrameLayout webParent = new FrameLayout(context);
        webParent.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.useIndicator) {
            indicator = new ProgressIndicator(context);
            int height = Math.max(1, Math.round(3 * context.getResources().getDisplayMetrics().density));
            webParent.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            indicator = null;
        }
        ViewGroup.LayoutParams layoutParams = builder.layoutParams != null ? builder.layoutParams
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        builder.parent.addView(webParent, layoutParams);

        webCreator = new WebCreator(webView);
        webLifeCycle = new WebLifeCycle(webView, webParent);
        uiController = builder.uiController != null ? builder.uiController : new AgentWebUIControllerImplBase();
        uiController.bindWebParent(webParent);

        // When no settings are given, only JavaScript and DOM storage are turned on here;
        // AgentWeb's own default settings also set cache mode, zoom, file access and more.
        IAgentWebSettings settings = builder.settings != null ? builder.settings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        if (settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        }
        settings.toSetting(webView);
        if (settings instanceof WebListenerManager) {
            ((WebListenerManager) settings).setDownloader(webView, null);
        }

        WebViewClient client = builder.webViewClient != null ? builder.webViewClient : webView.getWebViewClient();
        // Only the callbacks overridden in ClientForwarder and ChromeForwarder reach the given
        // clients; any other callback, including the request form of shouldInterceptRequest, runs
        // the platform default here, whereas AgentWeb's delegating clients pass the other
        // callbacks on as well.
        webView.setWebViewClient(new ClientForwarder(client != null ? client : new WebViewClient()));
        WebChromeClient chromeClient = builder.webChromeClient != null ? builder.webChromeClient : webView.getWebChromeClient();
        webView.setWebChromeClient(new ChromeForwarder(chromeClient != null ? chromeClient : new WebChromeClient()));
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public IUrlLoader getUrlLoader() {
        return urlLoader;
    }

    public IndicatorController getIndicatorController() {
        return () -> indicator;
    }

    /** 返回键：页面有历史时后退一页并返回 true。 */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Only page history is checked here; AgentWeb's key handling first leaves a full-screen
        // video, if one is shown, before going back.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void destroy() {
        webLifeCycle.onDestroy();
    }

    public static class AgentBuilder {

        private final Context context;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean useIndicator;
        private WebView webView;
        private IAgentWebSettings settings;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private AgentWebUIControllerImplBase uiController;

        AgentBuilder(Context context) {
            this.context = context;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** WebView 顶部显示加载进度条（默认不显示）。 */
        public AgentBuilder useDefaultIndicator() {
            this.useIndicator = true;
            return this;
        }

        public AgentBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setAgentWebUIController(AgentWebUIControllerImplBase uiController) {
            this.uiController = uiController;
            return this;
        }

        /** 建好 AgentWeb 并加载 url（为空时不加载）。 */
        public AgentWeb go(String url) {
            AgentWeb agentWeb = new AgentWeb(this);
            if (!TextUtils.isEmpty(url)) {
                agentWeb.getUrlLoader().loadUrl(url);
            }
            return agentWeb;
        }
    }

    /** 水平进度条，加载完（100）自动收起。 */
    private static class ProgressIndicator extends ProgressBar implements BaseIndicatorSpec {

        ProgressIndicator(Context context) {
            super(context, null, android.R.attr.progressBarStyleHorizontal);
            setMax(100);
            setVisibility(View.GONE);
        }

        @Override
        public void show() {
            setVisibility(View.VISIBLE);
        }

        void hide() {
            setVisibility(View.GONE);
        }

        @Override
        public void setProgress(int progress) {
            super.setProgress(progress);
            if (progress >= 100) {
                hide();
            } else {
                show();
            }
        }
    }

    /** 把 WebView 的事件交给调用方的客户端；主框架出错时再交给 UI 控制器。 */
    private class ClientForwarder extends WebViewClient {

        private final WebViewClient client;

        ClientForwarder(WebViewClient client) {
            this.client = client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return client.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return client.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            uiController.onPageStarted();
            if (indicator != null) {
                indicator.setProgress(0);
            }
            client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (indicator != null) {
                indicator.hide();
            }
            client.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            client.onReceivedError(view, request, error);
            if (request != null && request.isForMainFrame()) {
                uiController.onMainFrameError(view, error.getErrorCode(),
                        String.valueOf(error.getDescription()), String.valueOf(request.getUrl()));
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            client.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            client.onReceivedSslError(view, handler, error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return client.shouldInterceptRequest(view, url);
        }

    }

    /** 把 WebView 的事件交给调用方的 WebChromeClient，进度同时交给进度条。 */
    private class ChromeForwarder extends WebChromeClient {

        private final WebChromeClient client;

        ChromeForwarder(WebChromeClient client) {
            this.client = client;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (indicator != null) {
                indicator.setProgress(newProgress);
            }
            client.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            client.onReceivedTitle(view, title);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return client.onConsoleMessage(consoleMessage);
        }
    }
}

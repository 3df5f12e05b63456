/*
 * The constructor builds a SmartRefreshLayout with a ball header, and createAgentWeb later creates
 * the GameWebView inside it, binds XBridge and starts loading through AgentWeb. getWebView returns
 * null until createAgentWeb runs. The setters for refresh, over-scroll and refresh mode act on the
 * same layout at run time, so gesture settings from the page replace the initial PageConfig
 * values.
 */
package com.galdetix.gamezonesdk.core.view;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.just.agentweb.AgentWeb;
import com.light2345.xbridge.XBridge;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.widget2345.ui.refreshlayout.BallRefreshHeader;
import com.galdetix.gamezonesdk.GameZoneManager;
import com.galdetix.gamezonesdk.SdkUtils;
import com.galdetix.gamezonesdk.bean.PageConfig;
import com.galdetix.gamezonesdk.bean.UIConfig;
import com.galdetix.gamezonesdk.game.BlankScreenListener;
import com.galdetix.gamezonesdk.game.xjy.XjyCheckAdHandler;
import com.galdetix.gamezonesdk.game.xjy.XjyJsInterface;
import com.galdetix.gamezonesdk.game.xjy.XjyPlayAdHandler;
import com.galdetix.gamezonesdk.host.GameHostCallback;
import com.galdetix.gamezonesdk.jsbridge.GameWebCallback;
import com.galdetix.gamezonesdk.jsbridge.JsCallJavaHandler;
import com.galdetix.gamezonesdk.plugin.xjy.ConfigHolder;
import com.galdetix.gamezonesdk.web.ChromeEventClient;
import com.galdetix.gamezonesdk.web.ErrorUiController;
import com.galdetix.gamezonesdk.web.GameWebSettings;
import com.galdetix.gamezonesdk.web.PageEventClient;

/**
 * 游戏页的内容：可下拉刷新的布局里放 AgentWeb 建的 GameWebView。页面的 JS 调用经 XBridge 交给
 * JsCallJavaHandler；闲玩的页面另有 JS 接口 "android" 和桥处理器 checkAd / playAd。
 * 下拉刷新：refreshReload 为 true 时重新加载页面，否则发 onRefresh 事件给页面。
 * 页面加载完仍没有内容（白屏）时告诉宿主的 BlankScreenListener。
 */
public class GameView extends FrameLayout {
    public static final String XJY_JS_INTERFACE = "android";

    public XBridge xBridge;
    public GameHostCallback hostCallback;
    /**
     * The layout's own listener forwards to whatever this field holds when the pull happens, so
     * replacing it changes refresh behavior without re-registering.
     */
    public OnRefreshListener listener;

    private final FragmentActivity activity;
    private final SmartRefreshLayout refreshLayout;
    private GameWebView webView;
    /**
     * Defaults to reloading; setRefreshReload(false) hands refresh to the page through the
     * onRefresh JS event.
     */
    private boolean refreshReload = true;

    public GameView(FragmentActivity activity, boolean isSupportSetHeaderMargin, PageConfig pageConfig) {
        super(activity);
        this.activity = activity;
        refreshLayout = new SmartRefreshLayout(activity);
        BallRefreshHeader header = new BallRefreshHeader(activity);
        UIConfig uiConfig = GameZoneManager.getInstance().uiConfig;
        // Top padding is applied only when the caller allows it and a UIConfig exists, e.g. a 20
        // dp margin becomes dp2px(20) pixels.
        if (isSupportSetHeaderMargin && uiConfig != null) {
            header.setPadding(0, SdkUtils.dp2px(activity, uiConfig.getHeaderTopMargin()), 0, 0);
        }
        refreshLayout.setRefreshHeader(header);
        // Only the initial state; setEnableRefresh can change it later.
        refreshLayout.setEnableRefresh(pageConfig.isCanHeaderRefresh());
        listener = layout -> {
            if (refreshReload) {
                webView.reload();
            } else {
                SdkUtils.callWebJs(webView, "onRefresh", null);
            }
            // Refresh finishes right away in both branches, so the header never waits for the
            // reload or the page's handler.
            layout.finishRefresh();
        };
        refreshLayout.setOnRefreshListener(layout -> {
            if (listener != null) {
                listener.onRefresh(layout);
            }
        });
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AgentWeb createAgentWeb(AgentWeb.AgentBuilder builder, String url, PageConfig pageConfig, GameWebCallback callback) {
        webView = new GameWebView(activity);
        xBridge = new XBridge();
        // Every JS call from the page goes through JsCallJavaHandler, built around the page's
        // callback.
        xBridge.bind(webView, new JsCallJavaHandler(callback));
        // The extra interface and handlers are added only for URLs that ConfigHolder recognizes,
        // and before go(url), so they are present on the first load.
        if (ConfigHolder.isXjyPage(url)) {
            webView.addJavascriptInterface(new XjyJsInterface(activity, webView), XJY_JS_INTERFACE);
            webView.registerHandler("checkAd", new XjyCheckAdHandler());
            webView.registerHandler("playAd", new XjyPlayAdHandler(activity));
        }
        GameWebSettings settings = new GameWebSettings(webView);
        // The web view goes inside refreshLayout, so pulling down the page triggers the refresh
        // listener.
        return builder.setAgentWebParent(refreshLayout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .setWebView(webView)
                .setAgentWebWebSettings(settings)
                .setWebViewClient(new PageEventClient(webView, callback) {
                    @Override
                    public void onPageFinished(WebView view, String finishedUrl) {
                        super.onPageFinished(view, finishedUrl);
                        BlankScreenListener blankScreenListener = GameZoneManager.getInstance().blankScreenListener;
                        // A content height of 0 after load counts as blank; the listener is read
                        // anew each time, so the host can set it later.
                        if (blankScreenListener != null && view.getContentHeight() == 0) {
                            blankScreenListener.onBlankScreen(finishedUrl);
                        }
                    }
                })
                .setWebChromeClient(new ChromeEventClient(callback))
                .setAgentWebUIController(new ErrorUiController(settings, true))
                .go(url);
    }

    public GameWebView getWebView() {
        return webView;
    }

    public void setEnableRefresh(boolean enable) {
        // Called for page gestures and overrides the initial PageConfig value.
        refreshLayout.setEnableRefresh(enable);
    }

    public void setEnableOverScrollDrag(boolean enable) {
        refreshLayout.setEnableOverScrollDrag(enable);
    }

    public void setRefreshReload(boolean reload) {
        refreshReload = reload;
    }
}

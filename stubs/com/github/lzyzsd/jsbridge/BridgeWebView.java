/*
 * Replacement for JsBridge (com.github.lzyzsd.jsbridge): a WebView that carries the bridge between the
 * page's JavaScript and the app's handlers. The message format lives in BridgeMessage.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面调用 registerHandler 注册过的处理器，处理器的回复送回页面的回调；
 * callHandler 调用页面注册的处理器，页面的回复交给给出的 CallBackFunction。
 */
public class BridgeWebView extends WebView {

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** 页面的桥脚本注入之前（页面加载中）发给页面的消息；注入后为 null。 */
    private List<BridgeMessage> pendingMessages = new ArrayList<>();
    private long callbackSeq;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
        addJavascriptInterface(new PageChannel(), BridgeMessage.CHANNEL);
    }

    /** 页面发消息的通道（window.{@link BridgeMessage#CHANNEL}）：消息不经过 WebViewClient，所以 App 的客户端拦不下它。 */
    public class PageChannel {

        @JavascriptInterface
        public void send(String json) {
            if (!onMainThread()) {
                mainHandler.post(() -> send(json));
                return;
            }
            onMessage(BridgeMessage.fromJson(json));
        }
    }

    /** 页面用 WebViewJavascriptBridge.callHandler(handlerName, ...) 调到这个处理器。 */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        } else {
            // A null handler unregisters the name here, whereas JsBridge's registerHandler ignores
            // a null handler and keeps the old one.
            handlers.remove(handlerName);
        }
    }

    /** 调用页面用 registerHandler 注册的处理器；callback 为 null 时不等回复。 */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        if (!onMainThread()) {
            mainHandler.post(() -> callHandler(handlerName, data, callback));
            return;
        }
        String callbackId = null;
        if (callback != null) {
            callbackId = "java_cb_" + (++callbackSeq);
            responseCallbacks.put(callbackId, callback);
        }
        sendToPage(BridgeMessage.call(handlerName, data, callbackId));
    }

    /** 页面发来的消息地址（BridgeWebViewClient 截下的）。 */
    void onMessageUrl(String url) {
        onMessage(BridgeMessage.fromUrl(url));
    }

    private void onMessage(BridgeMessage message) {
        if (message == null) {
            return;
        }
        if (message.isResponse()) {
            CallBackFunction callback = responseCallbacks.remove(message.responseId);
            if (callback != null) {
                callback.onCallBack(message.responseData);
            }
            return;
        }
        BridgeHandler handler = handlers.get(message.handlerName);
        if (handler == null) {
            return;
        }
        final String callbackId = message.callbackId;
        handler.handler(message.data, data -> {
            if (callbackId != null) {
                sendToPage(BridgeMessage.response(callbackId, data));
            }
        });
    }

    /** 主框架开始加载：旧页面的桥已不在，新消息排队到注入之后。 */
    void onPageStarting() {
        // Each main-frame load starts queuing again until the script is injected; JsBridge empties
        // its startup queue once, after the first page, and afterwards sends at once.
        if (pendingMessages == null) {
            pendingMessages = new ArrayList<>();
        }
    }

    /** 主框架加载完：注入页面一侧的桥，再送出排队的消息。 */
    void onPageLoaded() {
        evaluateJavascript(BridgeMessage.PAGE_SCRIPT, null);
        List<BridgeMessage> pending = pendingMessages;
        pendingMessages = null;
        if (pending != null) {
            for (BridgeMessage message : pending) {
                evaluateJavascript(message.toScript(), null);
            }
        }
    }

    private void sendToPage(BridgeMessage message) {
        if (!onMainThread()) {
            // Off the main thread the send is posted to it here; JsBridge's dispatchMessage sends
            // only when called on the main thread and otherwise drops the message.
            mainHandler.post(() -> sendToPage(message));
            return;
        }
        if (pendingMessages != null) {
            pendingMessages.add(message);
        } else {
            evaluateJavascript(message.toScript(), null);
        }
    }

    private static boolean onMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}

/*
 * Replacement for JsBridge (com.github.lzyzsd.jsbridge): a named handler the page can call.
 */
package com.github.lzyzsd.jsbridge;

/**
 * 注册到 BridgeWebView 的处理器：data 是页面传来的字符串，function 把回复送回页面的回调。
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}

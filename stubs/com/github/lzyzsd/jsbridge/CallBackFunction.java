/*
 * Replacement for JsBridge (com.github.lzyzsd.jsbridge): the answer channel of one bridge call.
 */
package com.github.lzyzsd.jsbridge;

/**
 * 一次调用的回复通道：页面调用 Java 时由 BridgeWebView 给出（回复送回页面的回调），
 * Java 调用页面时由调用方给出（接收页面的回复）。
 */
public interface CallBackFunction {

    void onCallBack(String data);
}

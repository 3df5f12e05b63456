/*
 * Singleton whose public webViewRef is set from outside; getGameWebView returns null before it is
 * set and after the WebView has been collected.
 */
package com.galdetix.gamezonesdk.web;

import com.galdetix.gamezonesdk.core.view.GameWebView;

import java.lang.ref.WeakReference;

/**
 * 当前显示的游戏页（弱引用），SDK 给页面发事件时用它。
 */
public class SdkEventManager {
    private static final SdkEventManager INSTANCE = new SdkEventManager();

    public WeakReference<GameWebView> webViewRef;

    public static SdkEventManager getInstance() {
        return INSTANCE;
    }

    public GameWebView getGameWebView() {
        return webViewRef == null ? null : webViewRef.get();
    }
}

/*
 * One-method host callback; each call carries a single page URL.
 */
package com.galdetix.gamezonesdk.game;

/**
 * 游戏页白屏（加载完仍无内容）时通知宿主，url 为白屏的页面。
 */
public interface BlankScreenListener {
    void onBlankScreen(String url);
}

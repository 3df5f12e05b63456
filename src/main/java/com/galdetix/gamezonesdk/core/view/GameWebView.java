package com.galdetix.gamezonesdk.core.view;

import android.content.Context;

import com.galdetix.gamezonesdk.web.ScrollAwareWebView;

/**
 * 游戏页的 WebView：带 JS 桥，能在页面上按 dp 位置放广告等子视图。
 */
public class GameWebView extends ScrollAwareWebView {
    public GameWebView(Context context) {
        super(context);
    }
}

/*
 * Contract the JS bridge holds on the game page: it reaches the WebView and Activity, drives
 * loading, the back key, pull-to-refresh, window closing and in-page ads. Because it also extends
 * the page, progress and host listener interfaces, the same object receives web page events,
 * loading progress and host overlay status.
 */
package com.galdetix.gamezonesdk.jsbridge;

import android.app.Activity;
import android.view.View;

import com.galdetix.gamezonesdk.core.view.GameWebView;
import com.galdetix.gamezonesdk.host.GameHostCallback;
import com.galdetix.gamezonesdk.web.ChromeEventClient;
import com.galdetix.gamezonesdk.web.PageEventClient;

/**
 * 游戏页（GameFragment）：页面的 JS 调用、广告和网页事件经它作用到页面。
 */
public interface GameWebCallback extends PageEventClient.PageListener, ChromeEventClient.ProgressListener, GameHostCallback {
    GameWebView getWebview();

    Activity getActivity();

    void hideLoading();

    void listenBackPress(boolean isListen);

    void onSeriesShow(boolean isShow);

    void onSwitchGame(String gameCode, int isForceLogin, String extraData, String uiData);

    boolean handleBack();

    void setRefreshType(int type);

    void setRefreshState(boolean pullRefreshEnable, boolean pullEnable);

    boolean closeWindow();

    void showWarnDialog();

    /** 位置和大小为像素。 */
    void addFixedAd(View adView, String adTag, int leftMargin, int topMargin, int width, int height);

    void removeFixedAd(String adTag);
}

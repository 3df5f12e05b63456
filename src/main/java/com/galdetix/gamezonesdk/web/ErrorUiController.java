/*
 * Decides what happens when a WebView main frame fails to load. A failure on the URL last recorded
 * in GameWebSettings.currentUrl reloads the view. Any other failure reaches AgentWeb's default
 * error handling only when fallbackToDefault is set.
 */
package com.galdetix.gamezonesdk.web;

import android.webkit.WebView;

import com.just.agentweb.AgentWebUIControllerImplBase;

/**
 * webview error处理
 */
public class ErrorUiController extends AgentWebUIControllerImplBase {
    public GameWebSettings webSettings;
    public boolean fallbackToDefault;

    public ErrorUiController(GameWebSettings webSettings, boolean fallbackToDefault) {
        this.webSettings = webSettings;
        this.fallbackToDefault = fallbackToDefault;
    }

    @Override
    public void onMainFrameError(WebView view, int errorCode, String description, String failingUrl) {
        // currentUrl is written by DownloadStarter when a download begins, so an error on that URL
        // only reloads and shows nothing else.
        if (failingUrl != null && webSettings != null && failingUrl.equals(webSettings.currentUrl)) {
            view.reload();
            return;
        }

        if (fallbackToDefault) {
            super.onMainFrameError(view, errorCode, description, failingUrl);
        }
    }
}

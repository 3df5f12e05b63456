/*
 * Replacement for AgentWeb (com.just.agentweb): installs the WebView's listeners (the download listener).
 */
package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebView;

public interface WebListenerManager {

    WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener);
}

/*
 * Replacement for AgentWeb (com.just.agentweb): the page-load progress indicator above the WebView.
 */
package com.just.agentweb;

public interface BaseIndicatorSpec {

    void show();
}

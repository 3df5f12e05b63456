package com.seltarel.light2345.webview.interfaces;

/**
 * Shows the page's title: the host activity's title bar, or the fragment's own.
 */
public interface ITitleBar {

    void setTitle(String title);
}

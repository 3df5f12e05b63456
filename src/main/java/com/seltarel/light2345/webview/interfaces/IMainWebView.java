package com.seltarel.light2345.webview.interfaces;

import f8lz.m4nh.t3je.pqe8_2;

/**
 * The main screen, whose web pages are tabs: a page's "close" does not close it.
 */
public interface IMainWebView {

    pqe8_2 getWebView();
}

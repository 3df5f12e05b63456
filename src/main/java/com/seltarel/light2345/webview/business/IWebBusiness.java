package com.seltarel.light2345.webview.business;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seltarel.light2345.webview.custom.ScrollerWebView;

/**
 * What the JS handlers may do to the web container: its views, the page's calls and the back key.
 */
public interface IWebBusiness {

    SmartRefreshLayout getRefreshLayout();

    ScrollerWebView getWebview();

    /**
     * @param type 0: a pull reloads the page; otherwise the page refreshes its own data
     */
    void setRefreshType(int type);

    /**
     * @return true when the page or its history took the back press
     */
    boolean handleBackPressed(boolean byUser);

    /** Calls the handler the page registered under event. */
    void javaCallJs(String event, String paramsJson, CallBackFunction callBackFunction);

    /** Tells the page a share's result: the channel and the share type. */
    void syncShareResult(int channel, int shareType);
}

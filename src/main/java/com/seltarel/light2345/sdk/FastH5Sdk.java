/*
 * Turns WebView web-contents debugging on or off for the whole process, following the debug flag.
 */
package com.seltarel.light2345.sdk;

import android.content.Context;
import android.webkit.WebView;

/**
 * H5 页面的 WebView 全局设置，在主进程创建时运行：调试包允许调试网页内容。
 */
public class FastH5Sdk {

    public static void init(Context context, boolean debug) {
        WebView.setWebContentsDebuggingEnabled(debug);
    }
}

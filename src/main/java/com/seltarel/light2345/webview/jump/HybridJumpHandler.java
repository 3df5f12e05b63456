package com.seltarel.light2345.webview.jump;

import android.os.Bundle;
import android.webkit.WebView;

import com.seltarel.light2345.baseservice.arouter.DeepLinkRouter;
import com.seltarel.light2345.baseservice.arouter.RouterPaths;
import com.seltarel.light2345.baseservice.arouter.RouterRequest;

/**
 * A page's link into the app itself (the app's scheme) opens the app's screen through the
 * router instead of loading in the web view.
 */
public class HybridJumpHandler {

    /**
     * @param extras passed on to the screen; may be null
     * @return true when the url was the app's and was routed
     */
    public static boolean handle(WebView view, String url, Bundle extras) {
        if (url == null || !url.startsWith(RouterPaths.APP_SCHEME_PREFIX)) {
            return false;
        }
        DeepLinkRouter.getInstance().route(RouterRequest.builder()
                .setContext(view.getContext()).setExtras(extras).setPath(url).build());
        return true;
    }
}

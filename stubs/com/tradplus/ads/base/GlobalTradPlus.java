package com.tradplus.ads.base;

import android.app.Activity;

/**
 * Stand-in for the TradPlus SDK (com.tradplus.ads): the SDK's global context holder. The stand-in ads
 * show on the activity or container they are given, so there is nothing to refresh.
 */
public class GlobalTradPlus {

    private static final GlobalTradPlus INSTANCE = new GlobalTradPlus();

    public static GlobalTradPlus getInstance() {
        return INSTANCE;
    }

    public void refreshContext(Activity activity) {
    }
}

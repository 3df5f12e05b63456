package com.tradplus.ads.open;

import android.content.Context;

/**
 * Stand-in for the TradPlus SDK (com.tradplus.ads): no network and no ad networks to set up, so
 * initialising does nothing; ads load their placeholder either way.
 */
public class TradPlusSdk {

    public static void setAuthUID(Context context, boolean auth) {
    }

    public static void initSdk(Context context, String appId) {
    }
}

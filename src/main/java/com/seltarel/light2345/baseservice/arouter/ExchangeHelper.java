package com.seltarel.light2345.baseservice.arouter;

import android.os.Bundle;

/**
 * The pending deep link: a route that arrived before the main screen could open it. The main
 * screen opens it once it is ready, then clears it.
 */
public final class ExchangeHelper {

    private static final ExchangeHelper INSTANCE = new ExchangeHelper();

    private String pendingPath;
    private Bundle pendingExtras;
    private String source;

    private ExchangeHelper() {
    }

    public static ExchangeHelper getInstance() {
        return INSTANCE;
    }

    public void setPendingUrl(String url) {
        this.pendingPath = url;
    }

    public String getPendingPath() {
        return pendingPath;
    }

    public void putExtras(Bundle extras) {
        this.pendingExtras = extras;
    }

    public Bundle getPendingExtras() {
        return pendingExtras;
    }

    /**
     * Where the pending link came from, e.g. "deeplink".
     */
    public void setSource(String source) {
        this.source = source;
    }

    public void clear() {
        pendingPath = null;
        pendingExtras = null;
        source = null;
    }
}

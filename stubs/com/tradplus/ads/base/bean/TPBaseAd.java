package com.tradplus.ads.base.bean;

import android.view.View;

/**
 * Stand-in for the TradPlus SDK (com.tradplus.ads): a loaded ad and its rendered view.
 */
public class TPBaseAd {

    private final View renderView;

    public TPBaseAd(View renderView) {
        this.renderView = renderView;
    }

    public View getRenderView() {
        return renderView;
    }
}

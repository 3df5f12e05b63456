package com.galdetix.gamezonesdk.game.presenter;

import com.galdetix.gamezonesdk.jsbridge.GameWebCallback;

/**
 * 页面广告事件的转发：各类广告的监听是 JsMobSdkPresenter$1..$9；
 * 模板信息流（jsCallJavaShowNativeExpressAd）用 ShowExpressCallback，即 $6。
 */
public final class JsMobSdkPresenter {

    private JsMobSdkPresenter() {
    }

    public static class ShowExpressCallback extends JsMobSdkPresenter$6 {
        public ShowExpressCallback(GameWebCallback action, int widthDp, int heightDp, String viewId, int mode,
                                   int leftDp, int topDp) {
            super(action, widthDp, heightDp, viewId, mode, leftDp, topDp);
        }
    }
}

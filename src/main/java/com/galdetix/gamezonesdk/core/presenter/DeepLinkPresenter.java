/*
 * A non-empty URL is loaded, while null or empty takes the same path as an explicit error.
 */
package com.galdetix.gamezonesdk.core.presenter;

import android.text.TextUtils;

import com.galdetix.gamezonesdk.core.DeepLinkView;

/**
 * 深链游戏页的游戏信息结果：有游戏地址时加载，否则显示错误页。
 */
public class DeepLinkPresenter {
    public final DeepLinkView view;

    public DeepLinkPresenter(DeepLinkView view) {
        this.view = view;
    }

    public void onGameInfo(String gameUrl) {
        // Null and empty both count as failure, and reusing onGameInfoError also hides the loading
        // view.
        if (TextUtils.isEmpty(gameUrl)) {
            onGameInfoError();
            return;
        }
        view.loadGameUrl(gameUrl);
    }

    public void onGameInfoError() {
        view.hideLoading();
        view.showError();
    }
}

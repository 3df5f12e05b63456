/*
 * View contract: on failure DeepLinkPresenter calls hideLoading and then showError, and on success
 * it calls only loadGameUrl.
 */
package com.galdetix.gamezonesdk.core;

/**
 * DeepLinkPresenter 驱动的页面：拿到游戏地址时加载，失败时显示错误页。
 */
public interface DeepLinkView {
    void hideLoading();

    void showError();

    void loadGameUrl(String url);
}

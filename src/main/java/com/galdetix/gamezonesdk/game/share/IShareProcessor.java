/*
 * share answers the page at once with JSON; the real outcome arrives later through
 * IShareResultCallback.onShareResult.
 */
package com.galdetix.gamezonesdk.game.share;

import android.content.Context;

/**
 * 宿主的分享：json 为页面的分享参数，返回立即回复页面的 JSON；分享结果交给 callback。
 */
public interface IShareProcessor {
    String share(Context context, String json, IShareResultCallback callback);

    interface IShareResultCallback {
        void onShareResult(int result, String errMsg);
    }
}

/*
 * Two host getters for images the SDK draws; either may be null.
 */
package com.galdetix.gamezonesdk.game;

import android.graphics.drawable.Drawable;

/**
 * 宿主提供的图片：返回键图标和网页加载动画，不提供时返回 null。
 */
public interface DrawableCallback {
    Drawable getBackDrawable();

    Drawable getWebViewLoadingDrawable();
}

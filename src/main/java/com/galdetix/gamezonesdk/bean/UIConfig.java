/*
 * Stores colors, a header margin and a drawable source for the SDK's web page screens. Color
 * setters take strings and convert them to int colors with SdkUtils.parseColor and a per-field
 * fallback. The getters return the stored ints. Drawables are not stored but fetched from the
 * DrawableCallback on each call.
 */
package com.galdetix.gamezonesdk.bean;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.galdetix.gamezonesdk.SdkUtils;
import com.galdetix.gamezonesdk.game.DrawableCallback;

public class UIConfig {
    /**
     * Color fields hold 0 until their setter runs, and 0 is the value of Color.TRANSPARENT.
     */
    public int backgroundColor;

    public int headerColor;

    public int titleTextColor;

    public int webViewProgressColor;

    public DrawableCallback mDrawableCallback;

    public int mHeaderTopMargin;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = SdkUtils.parseColor(backgroundColor, Color.TRANSPARENT);
    }

    public int getHeaderColor() {
        return headerColor;
    }

    public void setHeaderColor(String headerColor) {
        // The header and progress color setters pass the fixed color string as fallback, while the
        // background and title setters pass Color.TRANSPARENT.
        this.headerColor = SdkUtils.parseColor(headerColor, Color.parseColor("#FFFF5140"));
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(String titleTextColor) {
        this.titleTextColor = SdkUtils.parseColor(titleTextColor, Color.TRANSPARENT);
    }

    public int getWebViewProgressColor() {
        return webViewProgressColor;
    }

    public void setWebViewProgressColor(String webViewProgressColor) {
        this.webViewProgressColor = SdkUtils.parseColor(webViewProgressColor, Color.parseColor("#FFFF5140"));
    }

    public void setDrawableCallback(DrawableCallback drawableCallback) {
        mDrawableCallback = drawableCallback;
    }

    /**
     * Returns null when no DrawableCallback is set; getWebViewLoadingDrawable behaves the same
     * way.
     */
    public Drawable getBackDrawable() {
        if (mDrawableCallback != null) {
            return mDrawableCallback.getBackDrawable();
        }

        return null;
    }

    public Drawable getWebViewLoadingDrawable() {
        if (mDrawableCallback != null) {
            return mDrawableCallback.getWebViewLoadingDrawable();
        }

        return null;
    }

    public int getHeaderTopMargin() {
        return mHeaderTopMargin;
    }

    public void setHeaderTopMargin(int headerTopMargin) {
        this.mHeaderTopMargin = headerTopMargin;
    }
}

/*
 * Page options built through chained setters that each return this, e.g. new
 * PageConfig().setHasTitleBar(false).setTransparentBg(true); being Serializable, it can travel in
 * a Bundle.
 */
package com.galdetix.gamezonesdk.bean;

import java.io.Serializable;

/**
 * 游戏页的配置：标题栏、下拉刷新、透明背景和加载样式。默认有标题栏、显示加载、不可下拉刷新。
 */
public class PageConfig implements Serializable {
    public boolean hasTitleBar = true;
    public String title;
    public boolean canHeaderRefresh;
    public boolean transparentBg;
    /**
     * needLoading, useLoadingTxt and loadingTxt have getters but no setters, so outside this class
     * they change only by assigning the public fields directly.
     */
    public boolean needLoading = true;
    public boolean useLoadingTxt;
    public String loadingTxt;

    public boolean hasTitleBar() {
        return hasTitleBar;
    }

    public PageConfig setHasTitleBar(boolean hasTitleBar) {
        this.hasTitleBar = hasTitleBar;
        return this;
    }

    public PageConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isCanHeaderRefresh() {
        return canHeaderRefresh;
    }

    public PageConfig setCanHeaderRefresh(boolean canHeaderRefresh) {
        this.canHeaderRefresh = canHeaderRefresh;
        return this;
    }

    public boolean isTransparentBg() {
        return transparentBg;
    }

    public PageConfig setTransparentBg(boolean transparentBg) {
        this.transparentBg = transparentBg;
        return this;
    }

    public boolean isNeedLoading() {
        return needLoading;
    }

    public boolean isUseLoadingTxt() {
        return useLoadingTxt;
    }

    public String getLoadingTxt() {
        return loadingTxt;
    }
}

/*
 * Warms web tabs ahead of use. setTabs replaces the known tab list. preload then takes a web tab
 * from that list whose URL has not been seen, adds a hidden zero-size WebView to the container and
 * loads the URL there.
 */
package com.seltarel.light2345.main.tab;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 预加载网页 tab 的页面：在容器里放一个不显示的 WebView 先把页面加载一次（之后 tab 打开时命中缓存）。
 * 每个页面只预加载一次，只预加载当前 tab 列表里的网页 tab。
 */
public class TabPreloader {

    private static final int TYPE_WEB = 1;

    private final FrameLayout container;
    private final List<MainTabModel> tabs = new ArrayList<>();
    /**
     * Kept across setTabs, so each URL is loaded at most once per instance even when the tab list
     * changes.
     */
    private final Set<String> preloadedUrls = new HashSet<>();

    public TabPreloader(FrameLayout container) {
        this.container = container;
    }

    public void setTabs(List<MainTabModel> tabList) {
        tabs.clear();
        tabs.addAll(tabList);
    }

    public void preload(MainTabModel tab) {
        // Set.add returns false for a URL already recorded, so this check comes last and records
        // the URL only after every other check has passed.
        if (container == null || tab == null || tab.type != TYPE_WEB || !tabs.contains(tab)
                || TextUtils.isEmpty(tab.pageUrl) || !preloadedUrls.add(tab.pageUrl)) {
            return;
        }
        WebView webView = new WebView(container.getContext());
        webView.setVisibility(View.GONE);
        container.addView(webView, new FrameLayout.LayoutParams(0, 0));
        webView.loadUrl(tab.pageUrl);
    }
}

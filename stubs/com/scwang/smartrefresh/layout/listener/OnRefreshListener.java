package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Replacement for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout): told when a refresh starts
 * (pulled past the header and released, or autoRefresh). The listener ends it with finishRefresh().
 */
public interface OnRefreshListener {
    void onRefresh(SmartRefreshLayout refreshLayout);
}

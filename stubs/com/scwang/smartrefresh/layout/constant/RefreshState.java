package com.scwang.smartrefresh.layout.constant;

/**
 * Replacement for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout): the states a pull-to-refresh
 * goes through, in order: None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish, None.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish
}

package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Replacement for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout): the view shown above the
 * content while it is pulled down and while it refreshes.
 */
public interface RefreshHeader {

    /** The header's view; the layout adds it as its child. */
    View getView();

    /**
     * The pull moved: offset is how far the content is pulled (px), height the header's height,
     * percent = offset / height (1 or more means releasing starts a refresh).
     */
    void onMoving(boolean isDragging, float percent, int offset, int height);

    void onStateChanged(SmartRefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /**
     * The refresh ended. Returns how long (ms) the header wants to show its result before it is
     * pushed back.
     */
    int onFinish(SmartRefreshLayout refreshLayout, boolean success);
}

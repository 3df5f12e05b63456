/*
 * The boxed Integer fields keep "not given" (null) apart from an explicit 0 or 1, so callers check
 * needUpdate… before applying enable….
 */
package com.galdetix.gamezonesdk.bean;

import com.galdetix.gamezonesdk.step.bean.INotProguard;

/**
 * 页面设置的手势（jsCallJavaGestureControl 的参数）：refreshType 0 下拉重新加载页面，其它值交给页面；
 * refresh / overScrollDrag 为 1 时开启下拉刷新 / 越界拖动，为 0 时关闭，没给时不变。
 */
public class WebviewGestureControl implements INotProguard {
    /**
     * Primitive, so a missing refreshType reads as 0.
     */
    public int refreshType;
    public Integer refresh;
    public Integer overScrollDrag;

    public int getRefreshType() {
        return refreshType;
    }

    public boolean needUpdateRefreshState() {
        return refresh != null;
    }

    public boolean enableRefresh() {
        // Any value other than 1, e.g. 2, counts as disabled but still makes
        // needUpdateRefreshState true.
        return refresh != null && refresh == 1;
    }

    public boolean needUpdateOverScrollDragState() {
        return overScrollDrag != null;
    }

    public boolean enableOverScrollDrag() {
        return overScrollDrag != null && overScrollDrag == 1;
    }
}

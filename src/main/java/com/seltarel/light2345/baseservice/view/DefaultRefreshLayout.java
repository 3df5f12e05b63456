package com.seltarel.light2345.baseservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.seltarel.light2345.baseservice.statusbar.StatusBarHelper;

/**
 * 下拉刷新布局：a SmartRefreshLayout that can keep its header clear of the status bar. With extra top
 * on (pages drawn under a see-through status bar), the header gets the status bar's height as top
 * padding, so it shows below the status bar and the pull needed to refresh grows by that height.
 */
public class DefaultRefreshLayout extends SmartRefreshLayout {

    private RefreshHeader header;
    private boolean extraTop;

    public DefaultRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExtraTop(boolean extraTop) {
        this.extraTop = extraTop;
        applyExtraTop();
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        this.header = header;
        super.setRefreshHeader(header);
        applyExtraTop();
        return this;
    }

    private void applyExtraTop() {
        if (header == null) {
            return;
        }
        View view = header.getView();
        view.setPadding(view.getPaddingLeft(), extraTop ? StatusBarHelper.getStatusBarHeight(getContext()) : 0,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}

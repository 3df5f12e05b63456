package com.seltarel.light2345.main.tab;

import com.seltarel.light2345.baseservice.annotation.NotProguard;

/**
 * 网页/游戏 tab 的页面设置，即 MainTabModel.tabExtra 的 JSON。
 */
@NotProguard
public class WebConfigExtra {

    /**
     * 显示标题栏
     */
    public boolean showTitle;
    /**
     * 状态栏用深色文字
     */
    public boolean darkColor;

    public boolean isDarkColor() {
        return darkColor;
    }
}

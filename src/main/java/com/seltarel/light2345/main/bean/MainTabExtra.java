package com.seltarel.light2345.main.bean;

import com.seltarel.light2345.baseservice.annotation.NotProguard;

/**
 * 跳到首页某个底部 tab：按 tabId，没有 tabId 时按 tabType 与 tabUrl。gameExtra 交给游戏 tab。
 * 既是路由参数（JSON），也是 EventBus 事件。
 */
@NotProguard
public class MainTabExtra {

    public String tabId;
    public int tabType;
    public String tabUrl;
    public String gameExtra;

    /**
     * 跳转已处理：清空，之后不再匹配任何 tab
     */
    public void tabReset() {
        tabId = null;
        tabType = 0;
        tabUrl = null;
        gameExtra = null;
    }
}

package com.seltarel.light2345.request;

import com.seltarel.light2345.baseservice.network.RequestManager;

/**
 * 配置类请求（引导信息、用户配置等）以配置名为 tag 发出。
 */
public class ConfigRequestHelper {

    public static void cancelRequest(String tag) {
        RequestManager.getInstance().cancelRequest(tag);
    }

    /**
     * 页面销毁时清理该配置：取消仍在进行的请求，之后不再回调。
     */
    public static void clear(String key) {
        cancelRequest(key);
    }
}

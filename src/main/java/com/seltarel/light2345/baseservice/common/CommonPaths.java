/*
 * Server addresses built on one base URL that is resolved lazily and cached. A non-empty system
 * property wins over the string resource. The two page URLs are computed during class
 * initialization, which calls getBaseUrl, so the base URL is fixed as soon as the class loads.
 */
package com.seltarel.light2345.baseservice.common;

import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.R;

/**
 * 服务端地址。基础地址是设置项 R.string.base_url；运行时可用系统属性 light2345.baseUrl 覆盖
 * （本地服务器与测试用它指向本机），首次读取后不再变化。
 */
public class CommonPaths {

    public static final String BASE_URL_PROPERTY = "light2345.baseUrl";

    private static String baseUrl;

    public static synchronized String getBaseUrl() {
        if (baseUrl == null) {
            String url = System.getProperty(BASE_URL_PROPERTY);
            if (url == null || url.isEmpty()) {
                url = ActivityUtils.getAppContext().getString(R.string.base_url);
            }
            // Strips one trailing slash so the paths appended below don't double it: "base/"
            // becomes "base", and "base//" keeps one slash.
            baseUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        }
        return baseUrl;
    }

    /**
     * 兑换页
     */
    public static final String EXCHANGE_URL = getBaseUrl() + "/h5/exchange/index.html";

    /**
     * 首页空闲时预加载的页面
     */
    public static final String PRELOAD_URL = getBaseUrl() + "/h5/preload.html";
}

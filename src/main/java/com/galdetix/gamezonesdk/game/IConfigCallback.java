package com.galdetix.gamezonesdk.game;

/**
 * 加载web url和html数据所用到的通用回调
 */
public interface IConfigCallback {
    /**
     * H5
     * 是否需要转换url
     */
    boolean shouldConvertUrl();

    /**
     * H5
     * 游戏中心游戏列表url转换
     */
    String convertUrl(String oldURL, String type);

    /**
     * H5
     * 保存游戏中心数据到宿主中
     */
    void saveData(String key, String value);

    /**
     * H5
     * 获取游戏中心储存在宿主中的数据
     */
    String getData(String key);

    /**
     * H5
     * 移除游戏中心储存在宿主中的数据
     */
    void removeData(String key);

    /**
     * H5
     * 打开宿主页面返回的网页
     */
    void openHostWebPage(String url, String title);
}

/*
 * Plain holder for host routing data; getData hides the raw data, returning null, unless
 * schemeDataEnabled is set.
 */
package com.galdetix.gamezonesdk.scheme;

/**
 * 宿主经路由（scheme）带给游戏的数据，以及是否把它交给页面的两个开关：
 * schemeDataEnabled 为原样数据，schemeJsonEnabled 为其中的 JSON 数据（步数查询）。
 */
public class SchemeConfig {
    public boolean schemeJsonEnabled;
    public boolean schemeDataEnabled;
    public String data;

    public String getData() {
        return schemeDataEnabled ? data : null;
    }
}

/*
 * Process-wide singleton holding one mutable SchemeConfig; isEnabled is false when that field has
 * been set to null or both switches are off.
 */
package com.galdetix.gamezonesdk.scheme;

/**
 * scheme 数据的持有者（GameSDK.notifyRouterExtra 写入）。
 */
public class SchemeManager {
    private static final SchemeManager INSTANCE = new SchemeManager();

    public SchemeConfig schemeConfig = new SchemeConfig();

    public static SchemeManager getInstance() {
        return INSTANCE;
    }

    /** 任一开关打开即支持。 */
    public boolean isEnabled() {
        return schemeConfig != null && (schemeConfig.schemeJsonEnabled || schemeConfig.schemeDataEnabled);
    }
}

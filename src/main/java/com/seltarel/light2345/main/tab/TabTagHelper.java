package com.seltarel.light2345.main.tab;

import android.text.TextUtils;

/**
 * 底部 tab 的 key（TabManager.buildKey）与其 fragment 的 tag 互相转换；
 * getBundleKey 是保存当前 tab 的 tag 所用的键。
 */
public class TabTagHelper {

    private static final String TAG_PREFIX = "main_tab_";
    private static final String BUNDLE_KEY = "main_selected_tab_tag";

    public String getBundleKey() {
        return BUNDLE_KEY;
    }

    public String getTagForKey(String key) {
        return TAG_PREFIX + key;
    }

    /**
     * @return 不是 tab fragment 的 tag 时为 null
     */
    public String getKeyForTag(String tag) {
        if (TextUtils.isEmpty(tag) || !tag.startsWith(TAG_PREFIX)) {
            return null;
        }
        return tag.substring(TAG_PREFIX.length());
    }
}

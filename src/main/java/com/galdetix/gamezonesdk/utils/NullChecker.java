/*
 * Fails fast on a required string argument; null and the empty string both count as missing.
 */
package com.galdetix.gamezonesdk.utils;

import android.text.TextUtils;

/**
 * 必填参数检查。
 */
public class NullChecker {

    /** value 为空时抛出 IllegalArgumentException（message 为说明）。 */
    public static void checkEmpty(String message, String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
    }
}

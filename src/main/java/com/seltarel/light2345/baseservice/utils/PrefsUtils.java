/*
 * Forwards long reads and writes to SpUtils, so they go to the same preference file under the same
 * keys.
 */
package com.seltarel.light2345.baseservice.utils;

/**
 * Another name for the SpUtils store.
 */
public final class PrefsUtils {

    private PrefsUtils() {
    }

    public static long getLong(String key, long defaultValue) {
        return SpUtils.getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        SpUtils.putLong(key, value);
    }
}

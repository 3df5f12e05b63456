/*
 * Forwards boolean reads and writes to SpUtils, so a flag written here is the same entry that
 * SpUtils and PrefsUtils see under that key.
 */
package com.seltarel.light2345.baseservice.utils;

/**
 * Another name for the SpUtils store.
 */
public final class SharedPrefUtils {

    private SharedPrefUtils() {
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return SpUtils.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        SpUtils.putBoolean(key, value);
    }
}

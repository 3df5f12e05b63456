/*
 * Each call opens the single private preference file through ActivityUtils' app context. Writes
 * use apply, which updates the in-memory values at once and saves them to disk in the background.
 * Group removal reads the current keys and drops every key with a given prefix in a single edit.
 */
package com.seltarel.light2345.baseservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference store (PrefsUtils and SharedPrefUtils are other names for it).
 * Keys starting with "cache_" hold cached data and keys starting with "session_" hold data of
 * the logged-in user's session; clearCache and clearSession remove those groups on logout.
 */
public final class SpUtils {

    private static final String PREFS_NAME = "light2345_prefs";
    private static final String CACHE_PREFIX = "cache_";
    private static final String SESSION_PREFIX = "session_";

    private SpUtils() {
    }

    /**
     * Looked up on each call instead of being kept in a field; Android returns the same instance
     * for the same file name, so this is cheap.
     */
    private static SharedPreferences prefs() {
        return ActivityUtils.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    public static String getString(String key) {
        // The null default tells a missing key apart from any stored string, including an empty
        // one.
        return getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply returns before the disk write finishes, but a read made right after it already
        // sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void clearCache() {
        removeByPrefix(CACHE_PREFIX);
    }

    public static void clearSession() {
        removeByPrefix(SESSION_PREFIX);
    }

    private static void removeByPrefix(String prefix) {
        SharedPreferences prefs = prefs();
        SharedPreferences.Editor editor = prefs.edit();
        // Keys come from a getAll snapshot, and every removal goes into one editor. For
        // clearCache, "cache_feed" and "cache_ad" are removed and "session_token" stays, all in
        // one apply.
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}

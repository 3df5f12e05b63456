/*
 * Clears the SpUtils cache entries, then deletes everything under the app cache directory,
 * children before their parent. The cache directory itself is kept.
 */
package com.seltarel.light2345.sdk;

import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.SpUtils;

import java.io.File;

/**
 * 清除本地缓存：应用的缓存目录与 SpUtils 里的缓存项。
 */
public class LocalCacheCleaner {

    public static void clearAll() {
        SpUtils.clearCache();
        File[] files = ActivityUtils.getAppContext().getCacheDir().listFiles();
        // listFiles returns null for a missing or unreadable directory, and that case is treated
        // as empty.
        for (File file : files == null ? new File[0] : files) {
            delete(file);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            delete(child);
        }
        file.delete();
    }
}

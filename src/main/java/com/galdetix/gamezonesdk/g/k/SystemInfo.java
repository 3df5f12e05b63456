/*
 * Reads device hardware figures from ActivityManager and the CPU entries under /sys, using -1 as
 * the shared "unknown" value. getMaxCpuFreq relies on getCpuCount for how many cpuN directories to
 * read, and readFirstLine turns any read failure into null.
 */
package com.galdetix.gamezonesdk.g.k;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * 设备硬件信息：内存、CPU 核数与最高主频，取不到时返回 -1
 */
public class SystemInfo {
    /**
     * Matches names like cpu0 or cpu12 but not cpufreq or cpuidle in the same directory.
     */
    private static final Pattern CPU_DIR = Pattern.compile("cpu[0-9]+");

    /** 总内存（字节） */
    public static long getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem > 0 ? info.totalMem : -1;
    }

    /** CPU 核数 */
    public static int getCpuCount() {
        File[] cpus = new File("/sys/devices/system/cpu/").listFiles(
                (dir, name) -> CPU_DIR.matcher(name).matches());
        return cpus != null && cpus.length > 0 ? cpus.length : -1;
    }

    /** 最高主频（KHz） */
    public static long getMaxCpuFreq() {
        long max = -1;
        // Reads cpu0 to cpu(count-1); a count of -1 skips the loop. Values 1800000 and 2400000
        // give 2400000.
        for (int i = 0; i < getCpuCount(); i++) {
            String value = readFirstLine("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            if (value != null) {
                max = Math.max(max, Long.parseLong(value));
            }
        }
        return max;
    }

    private static String readFirstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }
}

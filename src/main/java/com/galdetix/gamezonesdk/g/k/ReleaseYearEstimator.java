/*
 * Estimates a device's release year from total memory, CPU core count and maximum CPU frequency,
 * all read through SystemInfo. When total memory is known, a memory ladder picks the year and uses
 * core count or frequency to split the lower tiers. When memory reads -1, each measure maps to a
 * year on its own and the median of the valid ones is returned. A result of -1 means no measure
 * was usable.
 */
package com.galdetix.gamezonesdk.g.k;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

public class ReleaseYearEstimator {
    public static volatile Integer cachedYearClass = null;

    public static int estimateReleaseYear(Context context) {
        long totalMemory = SystemInfo.getTotalMemory(context);
        // A value of -1 selects the median path; any other value uses the memory ladder in the
        // else branch.
        if (totalMemory == -1) {
            // 分别按CPU核数、主频、内存估算年份，取中位数
            ArrayList<Integer> years = new ArrayList<>();
            int cpuCount = SystemInfo.getCpuCount();
            int cpuYear;
            // Fewer than one core counts as unknown and yields -1, which addValidYear drops.
            if (cpuCount < 1) {
                cpuYear = -1;
            } else if (cpuCount == 1) {
                cpuYear = 2008;
            } else if (cpuCount <= 3) {
                cpuYear = 2011;
            } else {
                cpuYear = 2012;
            }
            addValidYear(years, cpuYear);

            // Thresholds are compared against the raw value from getMaxCpuFreq, and -1 means
            // unknown.
            long cpuFreq = SystemInfo.getMaxCpuFreq();
            int cpuFreqYear;
            if (cpuFreq == -1) {
                cpuFreqYear = -1;
            } else if (cpuFreq <= 528000) {
                cpuFreqYear = 2008;
            } else if (cpuFreq <= 620000) {
                cpuFreqYear = 2009;
            } else if (cpuFreq <= 1020000) {
                cpuFreqYear = 2010;
            } else if (cpuFreq <= 1220000) {
                cpuFreqYear = 2011;
            } else if (cpuFreq <= 1520000) {
                cpuFreqYear = 2012;
            } else if (cpuFreq <= 2020000) {
                cpuFreqYear = 2013;
            } else {
                cpuFreqYear = 2014;
            }
            addValidYear(years, cpuFreqYear);

            // Memory is read again here, and a value of zero or below yields -1, which is left out
            // of the median.
            long memory = SystemInfo.getTotalMemory(context);
            int memoryYear;
            if (memory <= 0) {
                memoryYear = -1;
            } else if (memory <= 192 * 1024 * 1024) {
                memoryYear = 2008;
            } else if (memory <= 290 * 1024 * 1024) {
                memoryYear = 2009;
            } else if (memory <= 512 * 1024 * 1024) {
                memoryYear = 2010;
            } else if (memory <= 1024 * 1024 * 1024) {
                memoryYear = 2011;
            } else if (memory <= 1536 * 1024 * 1024) {
                memoryYear = 2012;
            } else if (memory <= 2048L * 1024 * 1024) {
                memoryYear = 2013;
            } else {
                memoryYear = 2014;
            }
            addValidYear(years, memoryYear);

            if (years.isEmpty()) {
                return -1;
            }
            Collections.sort(years);
            // An odd count takes the middle element, so sorted [2010, 2011, 2012] gives 2011. An
            // even count averages the two middle values with integer division, so [2008, 2011]
            // gives 2008 + 3/2 = 2009.
            if ((years.size() & 0x1) == 1) {
                return years.get(years.size() / 2);
            } else {
                int middle = years.size() / 2 - 1;
                return years.get(middle) + (years.get(middle + 1) - years.get(middle)) / 2;
            }
        }else {
            // Tiers are tested in ascending order and the first bound that holds wins; for
            // example, 4 GB fails the 3 GB test and passes the 5 GB test, returning 2015.
            if (totalMemory <= 768 * 1024 * 1024) {
                // A core count below 1 also satisfies <= 1, so a failed count is treated as
                // single-core and gives 2009.
                return SystemInfo.getCpuCount() <= 1 ? 2009 : 2010;
            }
            if (totalMemory <= 1024 * 1024 * 1024) {
                // A getMaxCpuFreq result of -1 satisfies the < test, so an unknown frequency picks
                // the earlier year.
                return SystemInfo.getMaxCpuFreq() < 1300000 ? 2011 : 2012;
            }

            if (totalMemory <= 1536 * 1024 * 1024) {
                return SystemInfo.getMaxCpuFreq() < 1800000 ? 2012 : 2013;
            }
            if (totalMemory <= 2048L * 1024 * 1024) {
                return 2013;
            }
            if (totalMemory <= 3 * 1024 * 1024 * 1024L) {
                return 2014;
            }

            if (totalMemory <= 5 * 1024 * 1024 * 1024L) {
                return 2015;
            }
            if (totalMemory <= 6 * 1024 * 1024 * 1024L) {
                return 2016;
            }
            if (totalMemory <= 8 * 1024 * 1024 * 1024L) {
                return 2017;
            }
            if (totalMemory <= 10 * 1024 * 1024 * 1024L) {
                return 2018;
            }
            return 2019;
        }
    }

    /**
     * Drops the -1 sentinel so that unknown measures are not counted in the median.
     */
    public static void addValidYear(ArrayList<Integer> years, int year) {
        if (year != -1) {
            years.add(year);
        }
    }
}

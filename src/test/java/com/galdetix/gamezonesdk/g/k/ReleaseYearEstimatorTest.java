/*
 * Checks ReleaseYearEstimator under Robolectric. With a known memory size it must give one exact
 * year, and without one it must still give a year within a fixed range.
 */
package com.galdetix.gamezonesdk.g.k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReleaseYearEstimatorTest {

    @Test
    public void estimatesTheYearFromWhatTheDeviceReports() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 3 × 1024 × 1024 × 1024 = 3221225472 bytes (3 GiB). The assertions below expect this
        // value back unchanged and expect it to map to 2014.
        info.totalMem = 3L * 1024 * 1024 * 1024;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);

        assertEquals(3L * 1024 * 1024 * 1024, SystemInfo.getTotalMemory(context));
        assertEquals(2014, ReleaseYearEstimator.estimateReleaseYear(context));
    }

    @Test
    public void unknownMemoryFallsBackToTheCpuFigures() {
        Context context = RuntimeEnvironment.getApplication();

        // No MemoryInfo was set here, so total memory is expected to read as -1, and the estimate
        // must still fall between 2011 and 2014.
        assertEquals(-1, SystemInfo.getTotalMemory(context));
        assertTrue(SystemInfo.getCpuCount() >= 1);
        int year = ReleaseYearEstimator.estimateReleaseYear(context);
        assertTrue(String.valueOf(year), year >= 2011 && year <= 2014);
    }
}

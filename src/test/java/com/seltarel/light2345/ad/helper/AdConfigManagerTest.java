/*
 * Checks the splash ad policy and the show record kept beside it. AdConfigRequest.request fetches
 * the policy from the local server on another thread, and AdConfigManager holds the result, which
 * the test polls for. The test then exercises the daily count and the last show time, which the
 * daily limit and the interval are checked against.
 */
package com.seltarel.light2345.ad.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.seltarel.light2345.ad.bean.AdConfig;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The splash policy: fetched from the local server's AdConfig_getConfig, and the daily show count
 * and last show time that the daily limit and the interval are checked against.
 */
@RunWith(AppTestRunner.class)
public class AdConfigManagerTest {

    @Test
    public void policyFromServerAndShowRecord() throws Exception {
        ActivityUtils.init(RuntimeEnvironment.getApplication());
        AdConfigManager manager = AdConfigManager.getInstance();
        AdConfigRequest.request();
        // Polls up to 250 times at 20 ms, about 5 s, and idles the main looper each round so a
        // reply posted there gets delivered.
        for (int i = 0; i < 250 && manager.getAdConfig() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AdConfig config = manager.getAdConfig();
        assertNotNull(config);
        assertFalse(config.isAdEnable());
        assertEquals(3000, config.getAdSdkTimeout());

        // Reset first, so the count starts at zero whatever an earlier run left stored; two
        // increments then give 2, and saving the time between them does not change the count.
        manager.resetTodayShowCount();
        long before = System.currentTimeMillis();
        manager.increaseShowCount();
        manager.saveShowTime();
        manager.increaseShowCount();
        assertTrue(manager.isToday());
        assertEquals(2, manager.getTodayShowCount());
        assertTrue(manager.getLastShowTime() >= before);
        manager.resetTodayShowCount();
        assertEquals(0, manager.getTodayShowCount());
    }
}

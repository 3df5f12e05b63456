package com.seltarel.light2345.testing;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's screen over its start (the manifest's Application has run). Also waits for the local
 * server's answers to reach the main thread.
 */
public final class TestApp {

    private TestApp() {
    }

    /**
     * Returns a resumed activity on top of the started app.
     */
    public static Activity start() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs the main looper until the condition holds (10 s at most).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}

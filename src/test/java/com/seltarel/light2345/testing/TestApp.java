package com.seltarel.light2345.testing;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.seltarel.light2345.baseservice.arouter.RouterNavigator;
import com.seltarel.light2345.baseservice.base.AbstractApplicationLike;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as the tests need it until the app has its own Application class: the start-up
 * delegate's base part and ARouter. Also waits for the local server's answers to reach the main thread.
 */
public final class TestApp {

    private TestApp() {
    }

    /**
     * Starts the app and returns a resumed activity on top.
     */
    public static Activity start() {
        Application app = RuntimeEnvironment.getApplication();
        new AbstractApplicationLike() {
        }.onCreate(app);
        RouterNavigator.init(app);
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

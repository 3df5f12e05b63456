/*
 * Checks where a cloud config fetched by CloudConfigViewModel from the local server ends up: the
 * view model's LiveData, the companion's last config, AdManager's ad ids and preloads, and what
 * resolveConfig(null) reads back. setUp clears the companion's current and last config and resets
 * AdManager with a default CloudConfig, so no earlier test's values can satisfy an assertion.
 * onFinished counts RequestCloudConfigFinishedEvent posts. request uses that count to tell when a
 * fetch has ended, whether it succeeded or failed.
 */
package com.seltarel.light2345.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.seltarel.light2345.baseservice.common.CommonPaths;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.EventBusHelper;
import com.seltarel.light2345.event.RequestCloudConfigFinishedEvent;
import com.seltarel.light2345.sdk.ad.AdManager;
import com.seltarel.light2345.testing.AppTestRunner;

import localserver.LocalServer;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(AppTestRunner.class)
public class CloudConfigViewModelTest {
    /**
     * The count only grows, so request must be told the running total. The second test therefore
     * waits for 2 after its first fetch has already produced 1.
     */
    private int finishedEvents;

    @Subscribe
    public void onFinished(RequestCloudConfigFinishedEvent event) {
        finishedEvents++;
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityUtils.init(app);
        // Registered before any request, so no finished event can be missed. tearDown unregisters
        // it so this instance stops counting once its test ends.
        EventBusHelper.register(this);
        CloudConfigViewModel.Companion.setCurrentConfig(null);
        CloudConfigViewModel.Companion.setLastConfig(null);
        AdManager.getInstance().initWhenConfigUpdate(app, new CloudConfig());
    }

    @After
    public void tearDown() {
        EventBusHelper.unregister(this);
    }

    @Test
    public void theServersConfigReachesTheAdsAndIsReadBack() throws Exception {
        CloudConfigViewModel viewModel = new CloudConfigViewModel();
        // Waits for exactly one finished event; request fails if none or more than one arrives.
        request(viewModel, 1);

        assertEquals(1, viewModel.getConfigLiveData().getValue().getAdSdkType());
        // assertSame, not assertEquals: the LiveData value and the last config must be one object.
        assertSame(viewModel.getConfigLiveData().getValue(), CloudConfigViewModel.Companion.getLastConfig());
        // adSdkType 1: TradPlus's ids serve, and its reward video is preloaded
        AdManager ads = AdManager.getInstance();
        assertEquals("tp-splash", ads.getSplashAdId());
        assertEquals("tp-interstitial", ads.getInterstitialAdId());
        assertEquals("tp-banner", ads.getBannerAdInfo().getAdId());
        assertTrue(ads.isAdInPreload("rewardvideo", "tp-reward"));

        // Reads the config back through resolveConfig rather than the in-memory object. The values
        // match what the server sent, not the defaults seen in withNothingSavedTheAssetsTabsServe
        // (adSdkType 0, first tab home).
        CloudConfig saved = CloudConfigViewModel.resolveConfig(null);
        assertEquals(1, saved.getAdSdkType());
        assertEquals(5.0f, saved.getVideoLoadTime(), 0f);
        assertEquals("game", saved.getMainTabList().get(1).id);
    }

    @Test
    public void anAnswerOtherThan200LeavesTheLastConfigInForce() throws Exception {
        CloudConfigViewModel viewModel = new CloudConfigViewModel();
        request(viewModel, 1);
        // Kept by reference, so after the failing fetch it can be compared by identity.
        CloudConfig last = CloudConfigViewModel.Companion.getLastConfig();

        // a server that does not know CloudControl_getSwitch answers code 404
        Path data = Files.createTempFile("methods", ".json");
        // An empty methods map gives the second server no handler for the config request.
        Files.write(data, "{\"user\": {}, \"methods\": {}}".getBytes("UTF-8"));
        LocalServer other = LocalServer.start(0, data);
        // CommonPaths.baseUrl is static, hence get(null) and set(null, ...). Swapping it sends the
        // view model's next request to the second server.
        Field baseUrl = CommonPaths.class.getDeclaredField("baseUrl");
        baseUrl.setAccessible(true);
        Object own = baseUrl.get(null);
        baseUrl.set(null, other.getBaseUrl());
        try {
            // The failing request must still post the finished event, here the second in this
            // test; otherwise request times out and fails.
            request(viewModel, 2);
        } finally {
            // Runs in finally so the original base URL is restored, the server stopped and the
            // file deleted even when request's assertion fails. Later requests then go back to the
            // main local server.
            baseUrl.set(null, own);
            other.stop();
            Files.delete(data);
        }

        // Identity checks: the failed fetch neither replaced the last config nor put a new value
        // into the LiveData, and the ad ids from the first fetch stay.
        assertSame(last, CloudConfigViewModel.Companion.getLastConfig());
        assertSame(last, viewModel.getConfigLiveData().getValue());
        assertEquals("tp-splash", AdManager.getInstance().getSplashAdId());
    }

    @Test
    public void withNothingSavedTheAssetsTabsServe() {
        // No request is made here; the result has adSdkType 0 and home as its first tab.
        CloudConfig config = CloudConfigViewModel.resolveConfig(null);

        assertEquals(0, config.getAdSdkType());
        assertEquals("home", config.getMainTabList().get(0).id);
    }

    /** Sends the request and runs the main looper until the finished event has come the given times. */
    private void request(CloudConfigViewModel viewModel, int events) throws InterruptedException {
        // The request completes asynchronously. The loop sleeps 20 ms and runs the main looper's
        // queued tasks, up to 500 times (about 10 s), and stops as soon as the count reaches
        // events.
        viewModel.requestCloudConfig();
        for (int i = 0; i < 500 && finishedEvents < events; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs main-looper tasks still queued when the count was reached, so the
        // assertions that follow see their effects.
        shadowOf(Looper.getMainLooper()).idle();
        // Fails both when the wait ran out and when more events arrived than expected.
        assertEquals(events, finishedEvents);
    }
}

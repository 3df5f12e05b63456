/*
 * Drives AdManager's reward-video and splash paths under Robolectric and records each listener
 * callback as a word in the events list, so a test can assert their exact order. setUp initialises
 * ActivityUtils and AdManager at launch and drains the main looper before building the activity.
 * Each test then picks an ad network with useNetwork, which pushes a CloudConfig through
 * initWhenConfigUpdate, before it calls a load method. Progress is driven by idling the main
 * looper, or by advancing its clock with idleFor where an ad or a timeout waits on time.
 */
package com.seltarel.light2345.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.reward.RewardItem;
import com.seltarel.light2345.R;
import com.seltarel.light2345.ad.view.AdView;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.cloud.AdConfig;
import com.seltarel.light2345.cloud.CloudConfig;
import com.seltarel.light2345.testing.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(AppTestRunner.class)
public class AdManagerTest {
    /**
     * Callback words in arrival order. JUnit builds a new test instance for each test method, so
     * each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ActivityUtils.init(app);
        AdManager.getInstance().initWhenLaunch(app);
        // Drains what initWhenLaunch queued on the main looper, so it has run before the activity
        // is built and before any config update.
        idle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void rewardVideoThroughGroMore() {
        useNetwork(0);
        AdManager.getInstance().loadRewardVideo(activity, "gm-reward", "task", 10, "coin", rewardListener());
        // The loading dialog must already be showing when loadRewardVideo returns, before any
        // queued looper work has run.
        assertLoadingDialogShowing(true);

        idle();
        // Once the queued work runs, the ad has loaded and the loading dialog is gone.
        assertLoadingDialogShowing(false);
        // a tap on the placeholder closes the ad
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child of the content view is the view added most recently, taken here as the
        // ad's placeholder.
        content.getChildAt(content.getChildCount() - 1).performClick();

        // onRewardVerify and onReward both add "rewarded", so exactly one of them may fire for
        // this list to match.
        assertEquals(List.of("shown", "rewarded", "closed"), events);
    }

    @Test
    public void rewardVideoThroughTradPlus() {
        useNetwork(1);
        AdManager.getInstance().loadRewardVideo(activity, "tp-reward", "task", 10, "coin", rewardListener());
        assertLoadingDialogShowing(true);

        idle();
        assertLoadingDialogShowing(false);
        // the reward comes when the video's play ends; back closes the ad
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Dismissing the latest dialog stands for back. The following idle runs whatever the
        // dismissal queued before the events are checked.
        ShadowDialog.getLatestDialog().dismiss();
        idle();

        assertEquals(List.of("shown", "rewarded", "closed"), events);
    }

    @Test
    public void anEmptyAdIdFailsWithOneFailedDialogAndItsBanner() {
        useNetwork(0);
        AdManager.getInstance().loadRewardVideo(activity, "", "task", 10, "coin", rewardListener());
        idle();
        // Advancing 10 s passes the 5 s reward timeout that useNetwork sets, so a timeout path
        // would also have fired by now. Still, only one "error" may be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(List.of("error"), events);
        // Counts every RewardVideoFailedDialog shown during the test, not just the latest dialog.
        // A second failure dialog, for instance one from both an error and a timeout, would make
        // the count 2.
        List<Dialog> failed = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof RewardVideoFailedDialog) {
                failed.add(dialog);
            }
        }
        assertEquals(1, failed.size());
        // the config's banner loads into the dialog, and the close button moves to the top
        ViewGroup banner = failed.get(0).findViewById(R.id.vg_ad_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // One child: the banner from network 0's banner list.
        assertEquals(1, banner.getChildCount());
        assertEquals(View.VISIBLE, failed.get(0).findViewById(R.id.iv_close_top).getVisibility());
        assertEquals(View.GONE, failed.get(0).findViewById(R.id.iv_close_bottom).getVisibility());
    }

    @Test
    public void splashIntoTheLaunchAdViewWithItsTimeout() {
        useNetwork(0);
        AdView adView = new AdView(activity);
        // The AdView is attached to the activity's decor view, and its container is where the
        // splash is placed.
        adView.addToDecorView();
        // 1080 and 960 give the splash size, and 3000 is passed as the timeout. The id is whatever
        // AdManager reports after the config from useNetwork.
        AdManager.getInstance().loadSplash(activity, AdManager.getInstance().getSplashAdId(), adView.getAdContainer(),
                1080, 960, 3000, new AdStatusListener() {
                    @Override
                    public void onLoaded() {
                        events.add("loaded");
                    }

                    @Override
                    public void onShown() {
                        events.add("shown");
                    }

                    @Override
                    public void onClose() {
                        events.add("closed");
                    }

                    @Override
                    public void onError(int code, String message) {
                        events.add("error");
                    }
                });
        idle();
        // containsAll checks both callbacks without fixing their order.
        assertTrue(events.containsAll(List.of("loaded", "shown")));
        assertEquals(1, adView.getAdContainer().getChildCount());

        // the splash dismisses itself when its count-down ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Exactly three entries with "closed" last means no "error" came and the close fired once.
        assertEquals(3, events.size());
        assertEquals("closed", events.get(2));
        // Closing removes the splash view from the container again.
        assertEquals(0, adView.getAdContainer().getChildCount());
    }

    /** adSdkType 0 is GroMore, 1 TradPlus; each network's banner and splash ids, a 5 s reward timeout. */
    private void useNetwork(int adSdkType) {
        // Only network 0 gets a preload list, which holds its splash id. Banner ids are set for
        // both networks.
        CloudConfig config = new CloudConfig();
        config.setAdSdkType(adSdkType);
        config.setVideoLoadTime(5f);
        AdConfig banners = new AdConfig();
        banners.setGromore(Collections.singletonList(adInfo("banner", "gm-banner")));
        banners.setTradplus(Collections.singletonList(adInfo("banner", "tp-banner")));
        config.setBannerAdId(banners);
        AdConfig ids = new AdConfig();
        ids.setGromore(Collections.singletonList(adInfo("splash", "gm-splash")));
        config.setPreloadAdId(ids);
        // Applied after setUp's initWhenLaunch, so this config replaces whatever the launch set
        // up.
        AdManager.getInstance().initWhenConfigUpdate(app, config);
    }

    private static AdConfig.AdInfo adInfo(String adType, String adId) {
        AdConfig.AdInfo info = new AdConfig.AdInfo();
        info.setAdType(adType);
        info.setAdId(adId);
        return info;
    }

    /**
     * Maps five callbacks onto four words. Both reward callbacks record "rewarded".
     */
    private RewardVideoListener rewardListener() {
        return new RewardVideoListener() {
            @Override
            public void onRewardShown() {
                events.add("shown");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                events.add("rewarded");
            }

            @Override
            public void onReward() {
                events.add("rewarded");
            }

            @Override
            public void onRewardDismiss() {
                events.add("closed");
            }

            @Override
            public void onRewardError(int code, String message) {
                events.add("error");
            }
        };
    }

    /**
     * Scans all dialogs shown so far, since other dialogs may come after the loading one. A
     * loading dialog that was dismissed counts as not showing.
     */
    private static void assertLoadingDialogShowing(boolean showing) {
        boolean found = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            found |= dialog instanceof RewardVideoLoadingDialog && dialog.isShowing();
        }
        assertEquals(showing, found);
    }

    /**
     * Runs only the tasks that are already due. Delayed ones need idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

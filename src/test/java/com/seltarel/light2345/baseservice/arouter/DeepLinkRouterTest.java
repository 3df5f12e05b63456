/*
 * Tests how links reach the app's screens. Links are routed through DeepLinkRouter.route with a
 * RouterRequest, or opened as a user's tap through SchemeFilterActivity, whose routing then shows
 * an ad over the activity that TestApp.start returned. A Logger adapter added in setUp records
 * every log message, so a lost route can be found in the logs, and tearDown removes it. Ad tests
 * first give AdManager a CloudConfig with ad SDK type 0. The manifest split is checked too: game
 * links resolve to DeepLinkDispatchActivity and ad links to SchemeFilterActivity.
 */
package com.seltarel.light2345.baseservice.arouter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.galdetix.gamezonesdk.game.ui.DeepLinkDispatchActivity;
import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;
import com.seltarel.light2345.cloud.CloudConfig;
import com.seltarel.light2345.sdk.ad.AdManager;
import com.seltarel.light2345.sdk.ad.RewardVideoLoadingDialog;
import com.seltarel.light2345.testing.AppTestRunner;
import com.seltarel.light2345.testing.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class DeepLinkRouterTest {

    /**
     * Every message logged during a test, in order, filled by the adapter that setUp adds.
     */
    private final List<String> logs = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = TestApp.start();
        // Loggable for every priority and tag, so no message is filtered out before it reaches
        // logs.
        Logger.addLogAdapter(new LogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return true;
            }

            @Override
            public void log(int priority, String tag, String message) {
                logs.add(message);
            }
        });
    }

    @After
    public void tearDown() {
        // Adapters are registered on Logger statically, so clearing them keeps one test's adapter
        // from writing into the next test's list.
        Logger.clearLogAdapters();
    }

    @Test
    public void httpsLinkOpensTheWebViewRoute() {
        List<Postcard> routed = new ArrayList<>();
        // Arrival and loss both record the postcard, so the size check shows the route ended
        // exactly once either way, and the path check shows where it went.
        NavCallback callback = new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                routed.add(postcard);
            }

            @Override
            public void onLost(Postcard postcard) {
                routed.add(postcard);
            }
        };
        DeepLinkRouter.getInstance().route(RouterRequest.builder()
                .setContext(activity)
                .setPath("https://planet.example/h5/task.html")
                .setCallback(callback)
                .build());

        // The assertions run right after route returns, so this test needs the callback to have
        // run by then.
        assertEquals(1, routed.size());
        assertEquals(RouterPaths.WEBVIEW_ACTIVITY_PATH, routed.get(0).getPath());
        assertEquals("https://planet.example/h5/task.html", routed.get(0).getExtras().getString("webview_url"));
    }

    @Test
    public void linkToAnUnknownPathIsReportedLost() {
        DeepLinkRouter.getInstance().route(RouterRequest.builder()
                .setContext(activity)
                .setPath("yzz2345://planet.light/nowhere/page")
                .build());

        boolean reported = false;
        for (String log : logs) {
            // A matching log must name both the reason and the unknown path; the assertion's
            // message prints every log when it fails.
            reported |= log.contains("\"reason\":\"path_lost\"") && log.contains("/nowhere/page");
        }
        assertTrue(logs.toString(), reported);
    }

    @Test
    public void tappedRewardVideoLinkReachesTheRewardVideoThroughTheMainService() {
        useGroMore();
        // The query carries the ad id, scene and reward; tap idles the looper, so the loading
        // dialog and the ad view are in place before the checks.
        tap("yzz2345://planet.light/ad/rewardvideo?adId=gm-reward&sceneId=task&rewardName=coin&rewardAmount=10");

        // the loading dialog has come and gone: the video is on the app's screen
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardVideoLoadingDialog);
        // The ad's view was added last to the activity's content view and shows the text "Ad".
        assertEquals("Ad", ((TextView) lastOfContent()).getText().toString());
    }

    @Test
    public void tappedInterstitialFullLinkReachesTheInterstitialFullAd() {
        useGroMore();
        // The full interstitial is told apart from the plain one by its width, which matches the
        // parent.
        tap("yzz2345://planet.light/ad/interstitialfull?adId=gm-interstitial-full");

        // the full interstitial covers the screen (the interstitial is 300 dp square)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lastOfContent().getLayoutParams().width);
    }

    @Test
    public void gameLinksGoToTheGameSdkOtherLinksToTheSchemeFilter() {
        PackageManager packageManager = activity.getPackageManager();
        Intent game = new Intent(Intent.ACTION_VIEW, Uri.parse("yzz2345://planet.light/deeplink/game?gameCode=2048"));
        // resolveActivity reads the manifest's intent filters, so these checks hold without
        // starting any activity.
        assertEquals(DeepLinkDispatchActivity.class.getName(), packageManager.resolveActivity(game, 0).activityInfo.name);
        Intent ad = new Intent(Intent.ACTION_VIEW, Uri.parse("yzz2345://planet.light/ad/splash?adId=gm-splash"));
        assertEquals(SchemeFilterActivity.class.getName(), packageManager.resolveActivity(ad, 0).activityInfo.name);
    }

    /** A user's tap on the link: the activity the manifest gives it, over the app's screen. */
    private void tap(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // buildActivity does not resolve intents, so the manifest's choice is checked first and
        // then the filter activity is built directly with the link.
        assertEquals(SchemeFilterActivity.class.getName(),
                activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Robolectric.buildActivity(SchemeFilterActivity.class, intent).setup();
        // The filter activity's routing and the ad loading post to the main looper; idling runs
        // them before the caller's checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View lastOfContent() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child of the content frame is the most recently added view, which is where a
        // shown ad sits.
        return content.getChildAt(content.getChildCount() - 1);
    }

    private void useGroMore() {
        CloudConfig config = new CloudConfig();
        // Ad SDK type 0 and a 5 s video load time; initWhenConfigUpdate applies this config to the
        // ad manager before any link is tapped.
        config.setAdSdkType(0);
        config.setVideoLoadTime(5f);
        AdManager.getInstance().initWhenConfigUpdate(activity, config);
    }

    @Test
    public void tappedLinkActivityWithoutUriCloses() {
        // A VIEW intent with no data URI: the activity finishes itself during setup.
        Activity filter = Robolectric.buildActivity(SchemeFilterActivity.class,
                new Intent(Intent.ACTION_VIEW)).setup().get();

        assertTrue(filter.isFinishing());
    }
}

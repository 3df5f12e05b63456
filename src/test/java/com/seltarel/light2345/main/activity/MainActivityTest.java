/*
 * Drives MainActivity and OpenScreenAdActivity step by step with Robolectric. firstStart builds
 * the main screen, takes the splash intent it started for a result, runs the splash through its
 * dialog and permission answers, and feeds the splash's result back before resuming the main
 * screen. shownTab, tabText and webView read the visible tab fragment, a tab's label and the
 * WebView nested in a fragment. TestApp.waitFor covers asynchronous steps such as the tabs
 * arriving from the cloud config. The deep-link test first goes through SchemeFilterActivity and
 * ExchangeHelper's pending path.
 */
package com.seltarel.light2345.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galdetix.gamezonesdk.game.ui.GameFragment;
import com.seltarel.light2345.R;
import com.seltarel.light2345.ad.OpenScreenAdActivity;
import com.seltarel.light2345.baseservice.arouter.ExchangeHelper;
import com.seltarel.light2345.baseservice.arouter.SchemeFilterActivity;
import com.seltarel.light2345.main.fragment.GeneralWebViewFragment;
import com.seltarel.light2345.testing.AppTestRunner;
import com.seltarel.light2345.testing.TestApp;
import com.seltarel.light2345.view.tab.UiTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start and the main screen as a user goes through them: the launcher intent, the splash with its
 * privacy dialog and permission request, the tabs from the local server's cloud config.
 */
@RunWith(AppTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartAgreedGoesThroughTheSplashToTheCloudConfigTabs() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolves the launcher intent through the manifest, proving MainActivity, not the splash,
        // is the entry point.
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);

        MainActivity main = firstStart(launcher, true).get();
        UiTabLayout tabs = main.findViewById(R.id.v_tab);
        // The two tabs appear only once the cloud config has arrived, so this waits instead of
        // asserting at once.
        TestApp.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals(Arrays.asList("首页", "游戏"), Arrays.asList(tabText(tabs, 0), tabText(tabs, 1)));
        assertEquals(View.GONE, main.findViewById(R.id.v_bg).getVisibility());
        Fragment home = shownTab(main);
        assertTrue(home instanceof GeneralWebViewFragment);
        // The home tab's WebView must have loaded the home page URL that the config gives for that
        // tab.
        assertEquals("https://planet.example/h5/home.html", shadowOf(webView(home.getView())).getLastLoadedUrl());
    }

    @Test
    public void firstStartDisagreedClosesTheApp() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // After the privacy dialog is refused, the splash's result passed back makes MainActivity
        // finish.
        assertTrue(firstStart(launcher, false).get().isFinishing());
    }

    @Test
    public void gameTabShowsTheGameAReselectRefreshesAndBackTwiceLeaves() throws Exception {
        // An explicit intent to MainActivity still goes through the splash, as firstStart asserts.
        MainActivity main = firstStart(new Intent(app, MainActivity.class), true).get();
        UiTabLayout tabs = main.findViewById(R.id.v_tab);
        TestApp.waitFor(() -> tabs.getTabCount() == 2);
        // The reload counts below are read from this same WebView, so going back to the home tab
        // must show it again rather than a new one.
        WebView homePage = webView(shownTab(main).getView());

        tabs.getChildAt(1).performClick();
        TestApp.waitFor(() -> shownTab(main) instanceof GameFragment);

        tabs.getChildAt(0).performClick();
        TestApp.waitFor(() -> shownTab(main) instanceof GeneralWebViewFragment);
        // Baseline taken after the switch back: the first click only switched tabs, and the next
        // click on the already selected tab must reload exactly once.
        int reloads = shadowOf(homePage).getReloadInvocations();
        tabs.getChildAt(0).performClick();
        assertEquals(reloads + 1, shadowOf(homePage).getReloadInvocations());

        // The first back press only shows the exit hint toast; the second must finish the
        // activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_app_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void coldDeepLinkIsKeptPendingAndOpenedOnceTheMainScreenIsUp() throws Exception {
        String link = "yzz2345://planet.light/webView/activity?webview_url=https%3A%2F%2Fplanet.example%2Fh5%2Ftask.html";
        Intent tapped = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(SchemeFilterActivity.class.getName(), app.getPackageManager().resolveActivity(tapped, 0).activityInfo.name);

        // SchemeFilterActivity finishes at once, keeps the link as the pending path and starts
        // MainActivity, read from the application's shadow below.
        assertTrue(Robolectric.buildActivity(SchemeFilterActivity.class, tapped).setup().get().isFinishing());
        assertEquals(link, ExchangeHelper.getInstance().getPendingPath());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        // Once the splash is done and the main screen resumed, the pending link is opened and the
        // pending path cleared, so it is not opened a second time.
        MainActivity main = firstStart(home, true).get();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("https://planet.example/h5/task.html", opened.getStringExtra("webview_url"));
        assertNull(ExchangeHelper.getInstance().getPendingPath());
    }

    @Test
    public void relaunchFromRecentsFinishesWithoutStartingTheSplash() {
        Intent recents = new Intent(app, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        // Only create and one looper idle are run; that must already be enough for the activity to
        // finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, recents).create().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main.isFinishing());
        // the app starts afresh; this instance waits for no splash
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(OpenScreenAdActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    /**
     * The first start as a user goes through it: the main screen starts the splash, whose privacy dialog is
     * agreed to or not; the system's permission request is allowed; the splash's result goes back.
     */
    private ActivityController<MainActivity> firstStart(Intent intent, boolean agree) throws InterruptedException {
        // setup runs create, start and resume; during it MainActivity starts the splash for a
        // result, taken on the next line.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ShadowActivity.IntentForResult started = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(OpenScreenAdActivity.class.getName(), started.intent.getComponent().getClassName());
        // The main screen is paused, since the splash now covers it.
        main.pause();
        ActivityController<OpenScreenAdActivity> splash = Robolectric.buildActivity(OpenScreenAdActivity.class, started.intent).setup();
        // dialog_confirm agrees to the privacy dialog and dialog_cancel refuses it.
        ShadowDialog.getLatestDialog().findViewById(agree ? R.id.dialog_confirm : R.id.dialog_cancel).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(splash.get()).getLastRequestedPermission();
        // A null request means the splash asked for no permissions, for example after a refusal,
        // and the step is skipped.
        if (request != null) {
            // The permissions are granted in the application shadow before the callback, so
            // permission checks agree with the granted array passed in.
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        TestApp.waitFor(() -> splash.get().isFinishing());
        // The splash is taken through pause, stop and destroy before its result is delivered, as
        // when a real activity returns.
        Activity done = splash.pause().stop().destroy().get();
        // The original intent is passed so the result matches the request; the code and data come
        // from the finished splash.
        shadowOf(main.get()).receiveResult(started.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        // Resumed last, so MainActivity has its result before onResume, the order Android uses.
        return main.resume();
    }

    /** The tab's fragment shown in the main screen's container. */
    private static Fragment shownTab(MainActivity main) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_container && fragment.isVisible()) {
                shown.add(fragment);
            }
        }
        return shown.size() == 1 ? shown.get(0) : null;
    }

    private static String tabText(UiTabLayout tabs, int index) {
        // Relies on each tab child being a ViewGroup whose second child is the label TextView; any
        // other layout throws ClassCastException.
        return ((TextView) ((ViewGroup) tabs.getChildAt(index)).getChildAt(1)).getText().toString();
    }

    /**
     * Depth-first over children in order, returning the first WebView found. It returns null for a
     * null view or when none exists.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

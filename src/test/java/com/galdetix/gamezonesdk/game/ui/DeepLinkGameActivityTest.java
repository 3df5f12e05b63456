/*
 * Drives a tapped yzz2345 game link through DeepLinkDispatchActivity to DeepLinkGameActivity under
 * Robolectric. It checks the URL the game page loads, the loading and error views, and the login
 * cookie across a login and a logout. Each test starts from GamePage.startApp in setUp.
 */
package com.galdetix.gamezonesdk.game.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galdetix.gamezonesdk.GameZoneManager;
import com.galdetix.gamezonesdk.R;
import com.galdetix.gamezonesdk.g.CookieUtils;
import com.galdetix.gamezonesdk.testing.GamePage;
import com.seltarel.light2345.baseservice.service.AccountServiceProxy;
import com.seltarel.light2345.testing.AppTestRunner;
import com.seltarel.light2345.testing.TestApp;
import com.seltarel.light2345.webview.jsapi.UserHandler;
import com.usercenter2345.UserCenterSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A tapped game link: the dispatcher hands it to the game page, which asks the server for the game. */
@RunWith(AppTestRunner.class)
public class DeepLinkGameActivityTest {

    @Before
    public void setUp() {
        GamePage.startApp();
    }

    /**
     * Only the dispatcher is built from the tapped intent. The intent it starts is read back,
     * checked to target DeepLinkGameActivity, and used to build that activity, so the game
     * activity sees exactly what the dispatcher forwarded.
     */
    private DeepLinkGameActivity open(String link) {
        Intent tapped = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Robolectric.buildActivity(DeepLinkDispatchActivity.class, tapped).setup();
        Intent forwarded = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeepLinkGameActivity.class.getName(), forwarded.getComponent().getClassName());
        return Robolectric.buildActivity(DeepLinkGameActivity.class, forwarded).setup().get();
    }

    /** The game page's URL once the server's answer has come. */
    private static String loadedGame(DeepLinkGameActivity activity) throws Exception {
        // Waits until a fragment sits in game_sdk_fragment_container before reading the shadow's
        // last loaded URL. Reading earlier could miss the page that is loaded after the server's
        // answer.
        TestApp.waitFor(() -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.game_sdk_fragment_container) != null);
        return GamePage.of(activity).shadow().getLastLoadedUrl();
    }

    @Test
    public void aGameCodeLoadsTheGameTheServerNames() throws Exception {
        // Here isForceLogin=0 and no one is logged in, yet the game is expected to load, with both
        // the loading and error views ending GONE.
        DeepLinkGameActivity activity = open("yzz2345://planet.light/deeplink/game?gameCode=2345zy_farm&isForceLogin=0");

        assertEquals("https://game.gamecenter.example/farm/index.html", loadedGame(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.game_sdk_loading_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.game_sdk_error_layout).getVisibility());
    }

    @Test
    public void aLoggedInUsersLinkLoadsTheGameUntilTheLogout() throws Exception {
        System.setProperty(UserCenterSDK.PROP_ACCOUNTS, "13800000000");
        AccountServiceProxy.login(TestApp.start(), true, false, null);
        TestApp.waitFor(AccountServiceProxy::isLogin);
        // The account property is cleared once the login is done, because system properties last
        // for the whole JVM and would otherwise reach later tests.
        System.clearProperty(UserCenterSDK.PROP_ACCOUNTS);

        // a link that asks for a login
        DeepLinkGameActivity activity = open("yzz2345://planet.light/deeplink/game?gameCode=2345zy_farm");
        assertEquals("https://game.gamecenter.example/farm/index.html", loadedGame(activity));
        assertEquals("10001", CookieUtils.getValue(GameZoneManager.getInstance().getLoginCookie(), "I"));

        // cancelAccountSuccess calls AccountServiceProxy.logout, after which the game's login
        // cookie must read as empty.
        UserHandler.cancelAccountSuccess(null);
        assertEquals("", GameZoneManager.getInstance().getLoginCookie());
    }

    @Test
    public void aLinkWithoutGameShowsTheErrorView() {
        DeepLinkGameActivity activity = open("yzz2345://planet.light/deeplink/game?isForceLogin=0");
        // Lets pending work run so the page has settled before its views are checked.
        GamePage.idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_sdk_error_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.game_sdk_loading_layout).getVisibility());
    }
}

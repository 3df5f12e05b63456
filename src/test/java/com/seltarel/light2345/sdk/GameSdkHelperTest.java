package com.seltarel.light2345.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.lzyzsd.jsbridge.BridgeMessage;
import com.galdetix.gamezonesdk.testing.GamePage;
import com.seltarel.light2345.baseservice.service.AccountServiceProxy;
import com.seltarel.light2345.baseservice.user.UserManager;
import com.seltarel.light2345.testing.AppTestRunner;
import com.seltarel.light2345.testing.TestApp;
import com.tencent.mm.auth.WeChatAuth;
import com.usercenter2345.UserCenterSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The app as the game SDK's host: GameSdkHelper.setup as the app's start runs it, then a game page's calls. */
@RunWith(AppTestRunner.class)
@Config(shadows = GamePage.ScriptLog.class)
public class GameSdkHelperTest {
    private GamePage page;

    @Before
    public void setUp() throws Exception {
        page = GamePage.openGame();
    }

    @After
    public void tearDown() {
        System.clearProperty(UserCenterSDK.PROP_ACCOUNTS);
        System.clearProperty(WeChatAuth.PROP_NICKNAME);
    }

    private JSONObject publicInfo() throws Exception {
        return new JSONObject(page.call("getPublicUserInfo", null)).getJSONObject("data");
    }

    @Test
    public void userInfoIsTheLoggedInUsersPublicInfo() throws Exception {
        assertEquals(400, new JSONObject(page.callMethod("jsCallJavaUserInfo", null)).getInt("code"));

        // the page asks the app to log in: the account on the device signs in with the local server
        System.setProperty(UserCenterSDK.PROP_ACCOUNTS, "13800000000");
        page.callMethod("jsCallJavaReLogin", null);
        TestApp.waitFor(AccountServiceProxy::isLogin);
        JSONObject loginInfo = new JSONObject(page.callMethod("jsCallJavaUserInfo", null));
        assertEquals("local-session-10001", loginInfo.getString("token"));
        assertEquals("10001", publicInfo().getString("passId"));

        // the page has the user authorise WeChat: then the WeChat nick is public too
        System.setProperty(WeChatAuth.PROP_NICKNAME, "Mia");
        page.callMethod("jsCallJavaWxAuthorize", null);
        TestApp.waitFor(() -> UserManager.getInstance().isWxAuthorized());
        assertEquals("Mia", publicInfo().getString("nick"));
    }

    @Test
    public void aGameAdGoesThroughAdManagerAndItsEventsComeBack() throws Exception {
        JSONObject ad = new JSONObject().put("adId", "gm-interstitial-full").put("width", 300).put("height", 400);
        page.callMethod("jsCallJavaOpenInterstitialFullAd", ad);
        GamePage.idle();
        page.tapAd();

        List<String> statuses = new ArrayList<>();
        for (BridgeMessage message : page.sent()) {
            if ("notifyInterstitialFullAdStatus".equals(message.handlerName)) {
                statuses.add(new JSONObject(message.data).getString("status"));
            }
        }
        // GroMore shows the ad as it loads, so its show may come before the load and cache
        assertTrue(statuses.toString(), statuses.containsAll(List.of("onAdLoaded", "onAdCached", "onAdShow", "onVideoComplete")));
        assertEquals(List.of("onAdClicked", "onAdClosed"), statuses.subList(statuses.size() - 2, statuses.size()));
    }
}

package com.galdetix.gamezonesdk.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ClipboardManager;
import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeMessage;
import com.galdetix.gamezonesdk.bean.DeviceInfo;
import com.galdetix.gamezonesdk.bean.GameSDKConfig;
import com.galdetix.gamezonesdk.game.ui.GameActivity;
import com.galdetix.gamezonesdk.testing.GamePage;
import com.galdetix.gamezonesdk.testing.TestGameHost;
import com.seltarel.light2345.testing.AppTestRunner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The game page's calls, made as the page makes them, and what it gets back. */
@RunWith(AppTestRunner.class)
public class JsCallJavaHandlerTest {
    private TestGameHost host;
    private GamePage page;

    @Before
    public void setUp() throws Exception {
        host = TestGameHost.install();
        GameActivity.show("https://game.gamecenter.example/farm/index.html", false, 0,
                RuntimeEnvironment.getApplication(), "");
        page = GamePage.openStarted();
    }

    @Test
    public void userInfoFollowsTheLogin() throws Exception {
        assertEquals(400, new JSONObject(page.callMethod("jsCallJavaUserInfo", null)).getInt("code"));

        host.loggedIn = true;
        JSONObject loginInfo = new JSONObject(page.callMethod("jsCallJavaUserInfo", null));
        assertEquals("I=10001; name=player", loginInfo.getString("cookie"));
        // the public info carries the WeChat nick and photo the host set
        JSONObject publicInfo = new JSONObject(page.call("getPublicUserInfo", null)).getJSONObject("data");
        assertEquals("player", publicInfo.getString("nick"));
        assertEquals("https://img.example/player.png", publicInfo.getString("profilePhoto"));
    }

    @Test
    public void deviceInfoComesFromTheHost() throws Exception {
        assertEquals(411, new JSONObject(page.callMethod("jsCallJavaGetDeviceInfo", null)).getInt("code"));

        GameSDKConfig.setDeviceCallback(() -> new DeviceInfo.Builder().setChannel("official").setUID("10001").build());
        JSONObject answer = new JSONObject(page.callMethod("jsCallJavaGetDeviceInfo", null));
        assertEquals(200, answer.getInt("code"));
        assertEquals("official", answer.getJSONObject("data").getString("channel"));
        assertEquals(20, answer.getJSONObject("data").getInt("sdkVersionCode"));
    }

    @Test
    public void copyAndBase64() throws Exception {
        assertEquals(200, new JSONObject(page.callMethod("jsCallJavaCopy", "邀请码 LT10001")).getInt("code"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 LT10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        JSONObject encoded = new JSONObject(page.callMethod("jsCallJavaBase64",
                new JSONObject().put("type", "encode").put("content", "游戏")));
        assertEquals("5ri45oiP", encoded.getString("data"));
        JSONObject decoded = new JSONObject(page.callMethod("jsCallJavaBase64",
                new JSONObject().put("type", "decode").put("content", "5ri45oiP")));
        assertEquals("游戏", decoded.getString("data"));
        assertEquals(411, new JSONObject(page.callMethod("jsCallJavaBase64",
                new JSONObject().put("type", "zip").put("content", "x"))).getInt("code"));
    }

    @Test
    public void unknownOrMalformedCalls() throws Exception {
        assertEquals(404, new JSONObject(page.callMethod("jsCallJavaTeleport", null)).getInt("code"));
        assertNull(page.call("handlerCustom", "not json"));
    }

    @Test
    public void rewardVideoEventsReachThePage() throws Exception {
        JSONObject ad = new JSONObject().put("adId", "game_reward").put("sceneId", "reward_scene");
        assertEquals(200, new JSONObject(page.callMethod("jsCallJavaOpenRewardVideo", ad)).getInt("code"));
        assertEquals("rewardVideo game_reward reward_scene", host.adLoads.get(0));

        host.rewardVideo.onVideoComplete();
        GamePage.idle();
        BridgeMessage finished = page.lastMessage();
        assertEquals("onVideoAdFinish", finished.handlerName);
        host.rewardVideo.onAdClosed();
        GamePage.idle();
        assertEquals("onAdClose", page.lastMessage().handlerName);
    }
}

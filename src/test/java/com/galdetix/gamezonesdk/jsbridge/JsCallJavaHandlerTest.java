/*
 * Drives the game SDK's bridge from the page's side. Each test opens a game page through GamePage
 * and sends handlerCustom messages that hold a method and its params. It then checks the JSON
 * answer's code and data, or the messages the app pushes to the page. The answers seen here are
 * 200 on success, 404 for an unknown method and 411 for an unsupported Base64 type, and a body
 * that is not JSON gets no answer at all. The ScriptLog shadow in the config lets sent() see every
 * script the web view ran, not only the last one.
 */
package com.galdetix.gamezonesdk.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ClipboardManager;
import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeMessage;
import com.galdetix.gamezonesdk.testing.GamePage;
import com.seltarel.light2345.R;
import com.seltarel.light2345.testing.AppTestRunner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The game page's calls, made as the page makes them, and what it gets back. */
@RunWith(AppTestRunner.class)
@Config(shadows = GamePage.ScriptLog.class)
public class JsCallJavaHandlerTest {
    /**
     * A new page for each test: setUp starts the app and finishes the page load, so the bridge
     * script is in place before any call.
     */
    private GamePage page;

    @Before
    public void setUp() throws Exception {
        page = GamePage.openGame();
    }

    @Test
    public void deviceInfoComesFromTheAppsCommonParams() throws Exception {
        // Passing null params makes putOpt leave the "params" key out entirely.
        JSONObject answer = new JSONObject(page.callMethod("jsCallJavaGetDeviceInfo", null));
        assertEquals(200, answer.getInt("code"));
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.channel), answer.getJSONObject("data").getString("channel"));
        assertEquals(app.getPackageName(), answer.getJSONObject("data").getString("packageName"));
        assertEquals(20, answer.getJSONObject("data").getInt("sdkVersionCode"));
    }

    @Test
    public void copyAndBase64() throws Exception {
        // The copy call takes the raw text as params, not a JSON object; the clipboard check below
        // reads back the first item of the primary clip.
        assertEquals(200, new JSONObject(page.callMethod("jsCallJavaCopy", "邀请码 LT10001")).getInt("code"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 LT10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Encode and decode are checked as a round trip: decoding the encoded value must give back
        // the original text.
        JSONObject encoded = new JSONObject(page.callMethod("jsCallJavaBase64",
                new JSONObject().put("type", "encode").put("content", "游戏")));
        assertEquals("5ri45oiP", encoded.getString("data"));
        JSONObject decoded = new JSONObject(page.callMethod("jsCallJavaBase64",
                new JSONObject().put("type", "decode").put("content", "5ri45oiP")));
        assertEquals("游戏", decoded.getString("data"));
        // A type other than encode or decode is answered with code 411 rather than left
        // unanswered.
        assertEquals(411, new JSONObject(page.callMethod("jsCallJavaBase64",
                new JSONObject().put("type", "zip").put("content", "x"))).getInt("code"));
    }

    @Test
    public void unknownOrMalformedCalls() throws Exception {
        assertEquals(404, new JSONObject(page.callMethod("jsCallJavaTeleport", null)).getInt("code"));
        // call polls for about 2 s (100 rounds of 20 ms) and returns null when no answer carries
        // its callback id, so this shows a body that is not JSON gets no answer.
        assertNull(page.call("handlerCustom", "not json"));
    }

    @Test
    public void handleBackAnswersOnce() throws Exception {
        page.callMethod("jsCallJavaHandleBack", null);
        // Only answers to calls carry a responseId; pushed events have none, so this count shows
        // the back handler replies exactly once.
        long answers = page.sent().stream().filter(message -> message.responseId != null).count();
        assertEquals(1, answers);
    }

    @Test
    public void rewardVideoEventsReachThePage() throws Exception {
        JSONObject ad = new JSONObject().put("adId", "game_reward").put("sceneId", "reward_scene");
        page.callMethod("jsCallJavaOpenRewardVideo", ad);
        // Lets the ad's load and show callbacks run on the main looper before the tap, so the
        // click and close come after the play events.
        GamePage.idle();
        page.tapAd();

        List<String> events = new ArrayList<>();
        for (BridgeMessage message : page.sent()) {
            // Keeps only handler names that start with onAd, onVideo or onSkip, in the order they
            // were sent; other pushed messages such as downloadProgress are left out.
            if (message.handlerName != null && message.handlerName.matches("on(Ad|Video|Skip).*")) {
                events.add(message.handlerName);
            }
        }
        assertEquals(List.of("onAdSuccess", "onVideoAdStartPlay", "onVideoAdFinish", "onAdClick", "onAdClose"), events);
    }
}

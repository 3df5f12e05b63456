package com.galdetix.gamezonesdk.game.xjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdetix.gamezonesdk.GameSDK;
import com.galdetix.gamezonesdk.core.view.GameView;
import com.galdetix.gamezonesdk.testing.GamePage;
import com.galdetix.gamezonesdk.testing.TestGameHost;
import com.seltarel.light2345.testing.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The Xjy game wall's page calling the app through its JS interface, with the ads of the configured types. */
@RunWith(AppTestRunner.class)
public class XjyJsInterfaceTest {
    private TestGameHost host;
    private GamePage page;
    private XjyJsInterface wall;

    @Before
    public void setUp() throws Exception {
        host = TestGameHost.install();
        GameSDK.openXjyHomePage(RuntimeEnvironment.getApplication(), true);
        page = GamePage.openStarted();
        wall = (XjyJsInterface) page.shadow().getJavascriptInterface(GameView.XJY_JS_INTERFACE);
    }

    private String pageGot() {
        GamePage.idle();
        return page.shadow().getLastLoadedUrl();
    }

    @Test
    public void configuredTypesHaveAdsThatPlay() throws Exception {
        wall.checkAd("{\"type\":0}");
        assertEquals("javascript:window.dk.checkAdAppCallBack('{\"hasAd\":true,\"canClick\":true}')", pageGot());

        wall.playAd("{\"type\":1}");
        GamePage.idle();
        assertEquals("rewardVideo xjy_reward_video xjy_reward_video_scene", host.adLoads.get(0));
        host.rewardVideo.onAdShow();
        assertEquals("javascript:window.dk.playAdAppCallBack('{\"type\":1,\"status\":10000,\"message\":\"video start\"}')", pageGot());
        host.rewardVideo.onVideoComplete();
        assertTrue(pageGot().contains("\"status\":10001"));

        wall.playAd("{\"type\":2}");
        GamePage.idle();
        assertEquals("interstitial xjy_inner_screen xjy_inner_screen_scene", host.adLoads.get(1));
        host.interstitial.onAdShow();
        assertTrue(pageGot().contains("{\"type\":2,\"status\":10000,\"message\":\"ad show\"}"));
    }

    @Test
    public void anUnknownTypeIsRefused() throws Exception {
        wall.checkAd("{\"type\":5}");
        assertEquals("javascript:window.dk.checkAdAppCallBack('{\"hasAd\":false,\"canClick\":false}')", pageGot());

        // no ad is asked for and the page gets no status
        wall.playAd("{\"type\":5}");
        GamePage.idle();
        assertTrue(host.adLoads.isEmpty());
        assertTrue(pageGot().contains("checkAdAppCallBack"));
    }
}

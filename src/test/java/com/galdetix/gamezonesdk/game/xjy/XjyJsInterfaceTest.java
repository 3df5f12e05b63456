package com.galdetix.gamezonesdk.game.xjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.galdetix.gamezonesdk.GameSDK;
import com.galdetix.gamezonesdk.core.view.GameView;
import com.galdetix.gamezonesdk.testing.GamePage;
import com.seltarel.light2345.testing.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The Xjy game wall's page calling the app through its JS interface, with the ads of the configured types. */
@RunWith(AppTestRunner.class)
public class XjyJsInterfaceTest {
    private GamePage page;
    private XjyJsInterface wall;

    @Before
    public void setUp() throws Exception {
        GamePage.startApp();
        GameSDK.openXjyHomePage(RuntimeEnvironment.getApplication(), true);
        page = GamePage.openStarted();
        wall = (XjyJsInterface) page.shadow().getJavascriptInterface(GameView.XJY_JS_INTERFACE);
    }

    private String pageGot() {
        GamePage.idle();
        return page.shadow().getLastLoadedUrl();
    }

    /** The ads' placeholders (GroMore's) go over the wall's own layout. */
    private ViewGroup content() {
        return page.activity.findViewById(android.R.id.content);
    }

    @Test
    public void configuredTypesHaveAdsThatPlay() throws Exception {
        wall.checkAd("{\"type\":0}");
        assertEquals("javascript:window.dk.checkAdAppCallBack('{\"hasAd\":true,\"canClick\":true}')", pageGot());

        // the reward video plays through the app's AdManager to its end; a tap closes it
        wall.playAd("{\"type\":1}");
        assertEquals("javascript:window.dk.playAdAppCallBack('{\"type\":1,\"status\":10001,\"message\":\"video success\"}')", pageGot());
        page.tapAd();
        assertTrue(pageGot().contains("{\"type\":1,\"status\":10002,\"message\":\"video close\"}"));

        wall.playAd("{\"type\":2}");
        assertTrue(pageGot().contains("{\"type\":2,\"status\":10000,\"message\":\"ad show\"}"));
    }

    @Test
    public void anUnknownTypeIsRefused() throws Exception {
        wall.checkAd("{\"type\":5}");
        assertEquals("javascript:window.dk.checkAdAppCallBack('{\"hasAd\":false,\"canClick\":false}')", pageGot());

        // no ad shows and the page gets no status
        int views = content().getChildCount();
        wall.playAd("{\"type\":5}");
        assertTrue(pageGot().contains("checkAdAppCallBack"));
        assertEquals(views, content().getChildCount());
    }
}

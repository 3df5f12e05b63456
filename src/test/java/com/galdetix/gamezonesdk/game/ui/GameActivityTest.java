/*
 * Opens GameActivity through its static show methods under Robolectric and checks the resulting
 * page: the URL it loads, its mixed-content setting, whether its title bar shows, how received
 * titles reach the bar, and the landscape flag.
 */
package com.galdetix.gamezonesdk.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.galdetix.gamezonesdk.R;
import com.galdetix.gamezonesdk.testing.GamePage;
import com.seltarel.light2345.testing.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class GameActivityTest {
    private static final String URL = "https://game.gamecenter.example/farm/index.html";

    @Before
    public void setUp() {
        GamePage.startApp();
    }

    @Test
    public void showOpensTheGamePageWithItsTitleBar() throws Exception {
        // This overload is expected to show the title bar. The overload in the next test, which
        // takes one more boolean, is expected to hide the bar and set landscape.
        GameActivity.show(URL, false, true, false, true, 0, RuntimeEnvironment.getApplication(), "");
        GamePage page = GamePage.openStarted();

        assertEquals(URL, page.shadow().getLastLoadedUrl());
        // a secure page's plain-HTTP parts are not loaded
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webView.getSettings().getMixedContentMode());
        View titleBar = page.activity.findViewById(R.id.rl_game_sdk_titleBar);
        TextView title = page.activity.findViewById(R.id.tv_game_sdk_title);
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        // the page's title reaches the bar; a bare address does not
        page.shadow().getWebChromeClient().onReceivedTitle(page.webView, "开心农场");
        assertEquals("开心农场", title.getText().toString());
        // A title that is itself an address leaves the bar's text view INVISIBLE rather than
        // showing the address.
        page.shadow().getWebChromeClient().onReceivedTitle(page.webView, "https://game.gamecenter.example/farm");
        assertEquals(View.INVISIBLE, title.getVisibility());
    }

    @Test
    public void withoutTitleBarThePageHasNone() throws Exception {
        GameActivity.show(URL, true, false, false, true, 0, true, RuntimeEnvironment.getApplication(), "");
        GamePage page = GamePage.openStarted();

        assertEquals(URL, page.shadow().getLastLoadedUrl());
        assertEquals(View.GONE, page.activity.findViewById(R.id.rl_game_sdk_titleBar).getVisibility());
        // mIsLandscape is read directly from the activity, so the field must stay reachable from
        // this test's package.
        assertTrue(((GameActivity) page.activity).mIsLandscape);
    }
}

/*
 * Checks how WebViewActivity acts on its extras. The ARouter route turns a link's query parameters
 * into extras, and the fragment in fl_container loads webview_url. The title bar shows
 * webview_title when it is given, or else the page's own title, and is hidden when hasTitleBar is
 * 0. setUp initialises ActivityUtils and ARouter before any activity is built. open builds an
 * activity through resume for a given intent, and webViewOf reaches its web view through the
 * fragment.
 */
package com.seltarel.light2345.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seltarel.light2345.R;
import com.seltarel.light2345.baseservice.arouter.RouterPaths;
import com.seltarel.light2345.baseservice.common.CommonPaths;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.testing.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class WebViewActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ActivityUtils.init(app);
        // Navigation needs ARouter initialised. AppTestRunner has already registered the route
        // indexes before each test.
        ARouter.init(app);
    }

    /**
     * setup takes the activity through create, start and resume, so the fragment has loaded its
     * URL by the time this returns.
     */
    private WebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static WebView webViewOf(WebViewActivity activity) {
        WebViewFragment fragment = (WebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        return fragment.getWebview();
    }

    @Test
    public void theRouteOpensTheUrlInTheFragmentUnderTheTitleBarTheExtrasAskFor() {
        String url = CommonPaths.getBaseUrl() + "/h5/help.html";
        // a link's query parameters are the screen's extras
        ARouter.getInstance().build(Uri.parse(RouterPaths.WEBVIEW_ACTIVITY_URL + "?webview_url=" + Uri.encode(url)
                + "&webview_title=Help")).navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());

        WebViewActivity activity = open(started);
        WebView webView = webViewOf(activity);
        // The fragment loaded exactly the URL that was encoded into the route.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_title_bar).getVisibility());
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals("Help", title.getText().toString());
        // the title the extras give stays when the page reports its own
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Page");
        // The page title is ignored once the extras have set one.
        assertEquals("Help", title.getText().toString());
    }

    @Test
    public void withoutATitleTheBarShowsThePageTitleAndALinkCanHideTheBar() {
        String url = CommonPaths.getBaseUrl() + "/h5/index.html";
        WebViewActivity activity = open(new Intent(app, WebViewActivity.class).putExtra("webview_url", url));
        WebView webView = webViewOf(activity);
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Page");
        // With no title extra, the page's title fills the bar.
        assertEquals("Page", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        WebViewActivity bare = open(new Intent(app, WebViewActivity.class)
                .putExtra("webview_url", url).putExtra("hasTitleBar", 0));
        // An int extra hasTitleBar of 0 hides the bar, while the URL is still loaded.
        assertEquals(View.GONE, bare.findViewById(R.id.rl_title_bar).getVisibility());
        assertEquals(url, shadowOf(webViewOf(bare)).getLastLoadedUrl());
    }
}

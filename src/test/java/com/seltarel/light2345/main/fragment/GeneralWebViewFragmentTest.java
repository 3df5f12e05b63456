/*
 * Hosts GeneralWebViewFragment in a plain FragmentActivity and checks that it loads the URL it was
 * created with. It also checks that its WebView reloads once for each LoginEvent and LogoutEvent
 * posted on the bus.
 */
package com.seltarel.light2345.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.seltarel.light2345.baseservice.common.CommonPaths;
import com.seltarel.light2345.baseservice.event.LoginEvent;
import com.seltarel.light2345.baseservice.event.LogoutEvent;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.EventBusHelper;
import com.seltarel.light2345.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(AppTestRunner.class)
public class GeneralWebViewFragmentTest {

    @Test
    public void loginAndLogoutReloadThePageOnce() {
        ActivityUtils.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String url = CommonPaths.getBaseUrl() + "/h5/index.html";
        GeneralWebViewFragment fragment = GeneralWebViewFragment.createWithUrl(0, url);
        // commitNow attaches the fragment at once, so its view and WebView exist before the shadow
        // is read on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowWebView webView = shadowOf(fragment.getWebview());
        assertEquals(url, webView.getLastLoadedUrl());

        EventBusHelper.post(new LoginEvent());
        // Read right after post with no looper idle, so the reload happens during post. The counts
        // are cumulative, so 1 then 2 means each event reloads exactly once.
        assertEquals(1, webView.getReloadInvocations());
        EventBusHelper.post(new LogoutEvent());
        assertEquals(2, webView.getReloadInvocations());
    }
}

package com.seltarel.light2345.baseservice.arouter;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;
import com.seltarel.light2345.testing.AppTestRunner;
import com.seltarel.light2345.testing.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class DeepLinkRouterTest {

    private final List<String> logs = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = TestApp.start();
        Logger.addLogAdapter(new LogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return true;
            }

            @Override
            public void log(int priority, String tag, String message) {
                logs.add(message);
            }
        });
    }

    @After
    public void tearDown() {
        Logger.clearLogAdapters();
    }

    @Test
    public void httpsLinkOpensTheWebViewRoute() {
        List<Postcard> routed = new ArrayList<>();
        NavCallback callback = new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                routed.add(postcard);
            }

            @Override
            public void onLost(Postcard postcard) {
                routed.add(postcard);
            }
        };
        DeepLinkRouter.getInstance().route(RouterRequest.builder()
                .setContext(activity)
                .setPath("https://planet.example/h5/task.html")
                .setCallback(callback)
                .build());

        assertEquals(1, routed.size());
        assertEquals(RouterPaths.WEBVIEW_ACTIVITY_PATH, routed.get(0).getPath());
        assertEquals("https://planet.example/h5/task.html", routed.get(0).getExtras().getString("webview_url"));
    }

    @Test
    public void linkToAnUnknownPathIsReportedLost() {
        DeepLinkRouter.getInstance().route(RouterRequest.builder()
                .setContext(activity)
                .setPath("yzz2345://planet.light/nowhere/page")
                .build());

        boolean reported = false;
        for (String log : logs) {
            reported |= log.contains("\"reason\":\"path_lost\"") && log.contains("/nowhere/page");
        }
        assertTrue(logs.toString(), reported);
    }

    @Test
    public void tappedLinkActivityWithoutUriCloses() {
        Activity filter = Robolectric.buildActivity(SchemeFilterActivity.class,
                new Intent(Intent.ACTION_VIEW)).setup().get();

        assertTrue(filter.isFinishing());
    }
}

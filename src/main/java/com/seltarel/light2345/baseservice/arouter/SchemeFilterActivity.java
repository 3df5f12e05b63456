/*
 * Entry activity for external links. It reads a URI from the intent data or, failing that, from a
 * url extra, reports it to statistics, marks the source as deeplink, and then routes it. When
 * BaseApplicationLike reports a top activity, the URL goes through DeepLinkRouter and this
 * activity finishes once routing arrives or is lost. Otherwise the URL is stored as pending and
 * the home launch flow starts instead.
 */
package com.seltarel.light2345.baseservice.arouter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.orhanobut.logger.Logger;
import com.seltarel.light2345.baseservice.base.BaseApplicationLike;
import com.seltarel.light2345.baseservice.service.AdServiceProxy;
import com.seltarel.light2345.baseservice.statistics.StatisticsReporter;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 外链入口activity
 */
public class SchemeFilterActivity extends AppCompatActivity {


    /**
     * The same key names the incoming extra and the URL entry in the statistics parameters.
     */
    public static final String EXTRA_URL = "url";

    public static final String TAG = "SchemeFilterActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // When launched from recent tasks the system replays the old intent, so the link is not
        // handled again and home is launched instead.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)
                != 0) {
            Logger.t(TAG).d("from history");
            AdServiceProxy.launchHome(this);
            finish();
        } else {
            handleIntent(intent);
        }
    }

    /**
     * 处理deeplink
     *
     * @param intent
     */
    private void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        // The intent data wins. The url extra is used only when there is no data, and an empty
        // extra leaves uri null, which ends in finish().
        if (uri == null
                && intent.getExtras() != null
                && intent.getExtras().containsKey(EXTRA_URL)) {
            String url = intent.getExtras().getString(EXTRA_URL);
            if (!TextUtils.isEmpty(url)) {
                uri = Uri.parse(url);
                Logger.t(TAG).d("deep link from notify,url is " + url);
            }
        }

        if (uri == null) {
            finish();
            return;
        }

        String url = uri.toString();
        Map<String, String> params = new HashMap<>();
        params.put(EXTRA_URL, url);
        // The event is tied to whatever activity ActivityUtils reports as current, which need not
        // be this one.
        StatisticsReporter.reportEvent(ActivityUtils.getCurrentActivity(), "external_deeplink", null, "cs", null, params);
        ExchangeHelper.getInstance().setSource("deeplink"); // 来源为deeplink
        if (BaseApplicationLike.getInstance().getTopActivity() != null) {
            DeepLinkRouter.getInstance().route(RouterRequest.builder()
                    .setContext(this)
                    .setPath(url)
                    .setCallback(new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            // Both callbacks finish this activity, so it leaves the back stack
                            // whether routing arrives or is lost.
                            finish();
                        }

                        @Override
                        public void onLost(Postcard postcard) {
                            super.onLost(postcard);
                            finish();
                        }
                    })
                    .build());
        } else {
            // The URL is saved in ExchangeHelper instead of being routed, then home is launched
            // and this activity finishes at once.
            ExchangeHelper.getInstance().setPendingUrl(url);
            AdServiceProxy.launchHome(this);
            finish();
        }
    }
}

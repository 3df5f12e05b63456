/*
 * Shows a single web page in an in-app WebView under a title bar with back and close buttons.
 * Static helpers build an intent that carries a URL, a title and a launch-source code, and start
 * it from the application context; each named helper supplies its own URL and title. onCreate
 * reads those extras, builds the WebView in code, applies initWebViewSettings, adds it to the
 * content container and loads the URL if one was given. Back steps through the page history before
 * leaving, and onDestroy detaches and destroys the WebView.
 */
package com.talbevia;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.browser2345.base.util.AppNameUtil;
import com.browser2345.base.util.BuildUtil;
import com.talbevia.config.UrlConfig;
import com.talbevia.app.Browser;
import com.talbevia.base.BaseActivity;

public class WebViewActivity extends BaseActivity {
    /**
     * 标题
     */
    private static final String EXTRA_LEFT_TITLE = "extra_left_title";
    /**
     * URL
     */
    private static final String EXTRA_URL = "extra_url";

    /**
     * 启动来源
     */
    public static final String EXTRA_START_FROM = "extra_from";

    /**
     * Values for EXTRA_START_FROM that callers pass through the start helpers.
     */
    public static final int FROM_START_BROWSER_ACTIVITY_OTHER = 0;
    public static final int FROM_START_BROWSER_ACTIVITY_USER_PER = 1;


    private WebView webView;
    private ImageView backButton;
    private ImageView closeButton;
    private TextView titleText;

    /**
     * Read only by reloadUrl, which reloads only when this is non-empty.
     */
    private String currentUrl;

    private FrameLayout contentContainer;


    /**
     * Each page helper fixes a URL and a title, then calls start, passing the caller's from code
     * through unchanged.
     */
    public static void startOfficialPage(int from) {
        String url = UrlConfig.OFFICIAL_SITE_URL;
        String title = "官网网址";

        start(url, title, from);
    }


    public static void startPrivacyPage(int from) {
        String url = "https://static.example/html-static/privacy.html";
        // The title is the app name plus a fixed suffix, so it follows whatever app_name resolves
        // to.
        String title = AppNameUtil.getString(Browser.getApplication(), R.string.app_name) + "隐私政策";

        start(url, title, from);
    }

    public static void startLicencePage(int from) {
        String url = "https://portal.example/h5/service/licence.html";
        String title = AppNameUtil.getString(Browser.getApplication(), R.string.app_name)+ "服务协议";

        start(url, title, from);
    }

    public static void startWiFiPage(int from) {
        String url = "https://static.example/html-static/service.html";
        String title = "服务声明";

        start(url, title, from);
    }

    public static void startWiFiSharePage(int from) {
        String url = "https://static.example/html-static/share.html";
        String title = "服务声明";

        start(url, title, from);
    }

    /**
     * Starts from the application context rather than an activity, so FLAG_ACTIVITY_NEW_TASK is
     * needed; Android requires it when an activity is started outside an activity context. A null
     * or empty url still opens the page, which then loads nothing.
     */
    public static void start(String url, String leftTitle, int from) {
        Intent intent = new Intent(WifiApp.getApplication(), WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_LEFT_TITLE, leftTitle);
        intent.putExtra(EXTRA_START_FROM, from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WifiApp.getApplication().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_general_web);

        updateImmersionBar();

        backButton = (ImageView) findViewById(R.id.web_nav_back);
        closeButton = (ImageView) findViewById(R.id.web_nav_close);
        titleText = (TextView) findViewById(R.id.web_nav_title);
        contentContainer = (FrameLayout) findViewById(R.id.content);

        String title = getIntent().getStringExtra(EXTRA_LEFT_TITLE);
        // A missing or empty title leaves the text that the layout defines.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so this button steps back through the page history
                // first; the close button finishes at once.
                onBackPressed();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Built in code with the activity context; initWebViewSettings gets the application
        // context only for its package-manager feature check.
        webView = new WebView(this);

        initWebViewSettings(getApplicationContext(), webView);
        // The chrome and view clients override progress, title, page and error callbacks with
        // empty bodies, so page titles never replace the intent's title. Setting a WebViewClient
        // keeps link navigation inside this WebView.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Added to the container before loading; an empty URL leaves a blank WebView.
        contentContainer.addView(webView);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void reloadUrl(){
        // Reloads only when the WebView exists and currentUrl is non-empty.
        if(webView != null && !TextUtils.isEmpty(currentUrl)){
            webView.loadUrl(currentUrl);
        }
    }

    private void setPendingReload(boolean value) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The WebView is removed from the container before destroy, because WebView.destroy is
        // meant to run after the view has left the hierarchy; removeAllViews and freeMemory run
        // first to release its content.
        if (webView != null){
            contentContainer.removeView(webView);
            webView.removeAllViews();
            webView.freeMemory();
            webView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // canGoBack is true when the WebView has earlier history entries; otherwise the default
        // back action finishes the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 设置webview
     */
    public static void initWebViewSettings(Context context, WebView webView) {

        // Returns without changing anything if either argument is null.
        if (webView == null || context == null){
            return;
        }

        webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // GBK applies only to pages that declare no encoding of their own.
        webView.getSettings().setDefaultTextEncodingName("GBK");
        webView.setMapTrackballToArrowKeys(true); // use trackball directly
        webView.getSettings().setNeedInitialFocus(false);
        // Pinch zoom is turned on; the on-screen zoom buttons are hidden below when the device
        // supports multitouch.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportMultipleWindows(false);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // JavaScript is enabled on every WebView this helper configures.
        webView.getSettings().setJavaScriptEnabled(true);

        boolean hasMultiTouch = context.getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);

        // 多点触控设备上隐藏缩放按钮
        if (BuildUtil.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {

            // Example: a multitouch device gets setDisplayZoomControls(false) and a single-touch
            // device gets true; below API 11 the call is skipped.
            webView.getSettings().setDisplayZoomControls(!hasMultiTouch);
        }
        webView.setDrawingCacheEnabled(true);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setClickable(true);
        webView.setLongClickable(true);

        // Build.MODEL must match a listed model exactly, case and spacing included; a match
        // switches the WebView to a software layer, and any other model keeps the default layer
        // type.
        String model = Build.MODEL;
        // 这些机型使用软件渲染
        if ((model != null)
                && ("HUAWEI C8813".equals(model) || "MI 1S".equals(model) || "MI 2A".equals(model)
                || "MI-ONE Plus".equals(model) || "LT18i".equals(model) || "MI 2".equals(model))) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
}

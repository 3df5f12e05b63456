/*
 * Injects the route's extras into fields first, then uses them to set up the title bar, the status
 * bar and the window, and adds the page fragment only on a fresh start. The fragment reports back
 * through the IActivityWebView and ITitleBar methods here: page title, close button and an expand
 * action. Back presses go to the fragment first, and this activity handles one only when the
 * fragment does not.
 */
package com.seltarel.light2345.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seltarel.light2345.R;
import com.seltarel.light2345.R2;
import com.seltarel.light2345.baseservice.arouter.DeepLinkRouter;
import com.seltarel.light2345.baseservice.arouter.RouterPaths;
import com.seltarel.light2345.baseservice.arouter.RouterRequest;
import com.seltarel.light2345.baseservice.base.BaseActivity;
import com.seltarel.light2345.baseservice.statusbar.StatusBarHelper;
import com.seltarel.light2345.event.CustomToobarExpandEvent;
import com.seltarel.light2345.webview.interfaces.IActivityWebView;
import com.seltarel.light2345.webview.interfaces.ITitleBar;

/**
 * A web page on its own screen (route /webView/activity), in a WebViewFragment under the screen's
 * title bar. Extras, or a link's query parameters: webview_url, webview_title
 * (wins over the page's title), hasTitleBar (1, the default, shows the title bar), statusBarCover
 * (1: the page is drawn under the status bar), isFullscreen (1: no status bar),
 * webview_transparent, reload (1: the page reloads each time the screen comes back).
 */
@Route(path = RouterPaths.WEBVIEW_ACTIVITY_PATH)
public class WebViewActivity extends BaseActivity implements IActivityWebView, ITitleBar {

    @BindView(R2.id.rl_title_bar)
    View mTitleBar;
    @BindView(R2.id.tv_close)
    TextView mTvClose;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_expand)
    TextView mTvExpand;

    @Autowired(name = "webview_url")
    String url;
    @Autowired(name = "webview_title")
    String title;
    @Autowired
    int hasTitleBar = 1;
    @Autowired
    int statusBarCover;
    @Autowired
    int isFullscreen;
    @Autowired(name = "webview_transparent")
    boolean transparent;
    @Autowired
    int reload;

    private WebViewFragment fragment;

    /**
     * Builds extras under the names the autowired fields read, turning hasTitleBar true or false
     * into 1 or 0.
     */
    public static void startActivity(Context context, String url, String title, boolean hasTitleBar, int statusBarCover,
                                     int isFullscreen, int backStyle, boolean isTransparent, int reload) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", title);
        intent.putExtra("hasTitleBar", hasTitleBar ? 1 : 0);
        intent.putExtra("statusBarCover", statusBarCover);
        intent.putExtra("isFullscreen", isFullscreen);
        intent.putExtra("backStyle", backStyle);
        intent.putExtra("webview_transparent", isTransparent);
        intent.putExtra("reload", reload);
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Must come first, because every step below reads the injected fields.
        ARouter.getInstance().inject(this);
        // Shows webview_title right away when it is given, and otherwise an empty title until the
        // page reports one.
        setTitle("");
        mTitleBar.setVisibility(hasTitleBar == 1 ? View.VISIBLE : View.GONE);
        if (statusBarCover == 1) {
            StatusBarHelper.setImmersive(this, true);
            // With the page drawn under the status bar, the padding keeps the title bar's contents
            // below the status bar.
            StatusBarHelper.applyPadding(this, mTitleBar);
        }
        if (isFullscreen == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        findViewById(R.id.tv_back).setOnClickListener(v -> onBackPressed());
        mTvClose.setOnClickListener(v -> finish());
        // On recreation the fragment manager has already restored the fragment, so it is looked up
        // instead of being added a second time.
        if (savedInstanceState == null) {
            fragment = WebViewFragment.newInstance(url, reload == 1, transparent, null);
            // commitNow runs the transaction before returning instead of scheduling it.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commitNow();
        } else {
            fragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment returns true when it used the press; otherwise, and while the fragment is
        // still null, the default back handling runs.
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void setTitle(String pageTitle) {
        // A fixed title from the extras wins: with webview_title Help, the bar keeps Help even
        // when the page reports Home.
        mTvTitle.setText(TextUtils.isEmpty(title) ? pageTitle : title);
    }

    @Override
    public void setCloseVisibility(int visibility) {
        mTvClose.setVisibility(visibility);
    }

    @Override
    public void hideExpand() {
        mTvExpand.setVisibility(View.GONE);
    }

    @Override
    public void setExpand(CustomToobarExpandEvent expand) {
        mTvExpand.setText(expand.content);
        mTvExpand.setVisibility(View.VISIBLE);
        // Routes expand.url through the deep-link router with this activity as context; each call
        // replaces the earlier listener.
        mTvExpand.setOnClickListener(v -> DeepLinkRouter.getInstance().route(RouterRequest.builder()
                .setContext(this).setPath(expand.url).build()));
    }

    @Override
    public boolean enableRefreshLayout() {
        return true;
    }
}

/*
 * Hosts an H5 page in a web view built by an agent factory, inside a pull-to-refresh layout with a
 * frame-animation loading overlay and a container for positioned ad views. newInstance stores the
 * url and flags as arguments, initData reads them back, and onViewCreated then shows the loading
 * overlay, configures the refresh layout and builds the web view from that url. Page callbacks
 * record load timing, refresh the pull-to-refresh and close-button state and forward to a
 * WebViewManager. Lifecycle and hidden changes pause or resume the web view, the bridge and the
 * manager unless pausedByUser is set. EventBus events and native results reach the page as named
 * handler calls through callJs.
 */
package com.seltarel.light2345.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IUrlLoader;
import com.just.agentweb.IndicatorController;
import com.light2345.xbridge.XBridge;
import com.orhanobut.logger.Logger;
import com.seltarel.light2345.R;
import com.seltarel.light2345.R2;
import com.seltarel.light2345.baseservice.event.LoginEvent;
import com.seltarel.light2345.baseservice.event.LogoutEvent;
import com.seltarel.light2345.baseservice.sdk.EnvSwitchSdkHelper;
import com.seltarel.light2345.baseservice.statistics.StatisticsReporter;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.EventBusHelper;
import com.seltarel.light2345.baseservice.utils.JsonUtils;
import com.seltarel.light2345.baseservice.utils.ResourceUtils;
import com.seltarel.light2345.baseservice.view.DefaultRefreshLayout;
import com.seltarel.light2345.event.AppInstallSuccessEvent;
import com.seltarel.light2345.event.DownloadProgressEvent;
import com.seltarel.light2345.event.H5SaveImageEvent;
import com.seltarel.light2345.event.ShareIncomeSuccessEvent;
import com.seltarel.light2345.event.ShareRemindEvent;
import com.seltarel.light2345.main.interfacz.AbstractMainTabFragment;
import com.seltarel.light2345.request.ConfigRequestHelper;
import com.seltarel.light2345.share.utils.ShareStatisticsUtil;
import com.seltarel.light2345.webview.agent.WebAgentFactory;
import com.seltarel.light2345.webview.business.IWebBusiness;
import com.seltarel.light2345.webview.business.IWebViewProxy;
import com.seltarel.light2345.webview.business.WebViewManager;
import com.seltarel.light2345.webview.custom.ScrollerWebView;
import com.seltarel.light2345.webview.interfaces.IActivityWebView;
import com.seltarel.light2345.webview.interfaces.ITitleBar;
import com.seltarel.light2345.webview.interfaces.IWebViewCallback;
import com.seltarel.light2345.webview.jsapi.FragmentHelper;
import com.widget2345.ui.refreshlayout.BallRefreshHeader;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewFragment extends AbstractMainTabFragment implements ITitleBar, IWebViewProxy, IWebBusiness, IWebViewCallback {

    public static final String TAG = "WebViewFragment";
    /**
     * Bundle key for the serializable extra-parameter map stored by newInstance.
     */
    public static final String EXTRA_PARAMS = "extraParams";
    /**
     * Loaded right after a new url in loadUrl, forcing the page to reload.
     */
    public static final String RELOAD_SCRIPT = "javascript:window.location.reload( true )";

    /**
     * Created in initWebView and null before that, so each use checks it.
     */
    protected ScrollerWebView webView;
    protected JsBridgeProcessor jsHelper;

    private FragmentHelper fragmentHelper;
    protected String url;
    protected boolean useLoadingIndicator = false;
    /**
     * Read from the "webview_refresh" argument; when true, every resume after the first reloads
     * the page instead of calling the page's initPage handler.
     */
    private boolean refreshOnResume = false;
    /**
     * Upper bound for pull-to-refresh: initRefreshLayout may replace it with the host activity's
     * choice, and the scroll listener and updateRefreshState only ever restore refresh to this
     * value, never to true.
     */
    protected boolean refreshEnabled = true;
    /**
     * Read from arguments; when true, the web view and its parent get background color 0, which is
     * fully transparent.
     */
    protected boolean transparent = false;
    /**
     * Checked once in initData; a FragmentHelper is created only when this is true by then.
     */
    protected boolean useFragmentHelper = false;
    /**
     * Pull-to-refresh reloads the web view when true, otherwise calls the page's refreshJsData
     * handler; setRefreshType sets it.
     */
    protected boolean refreshByReload = true;

    @BindView(R2.id.mSmartRefreshLayout)
    DefaultRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.mWebViewLayout)
    LinearLayout mWebViewLayout;
    @BindView(R2.id.mLoadingLayout)
    LinearLayout mLoadingLayout;
    @BindView(R2.id.mLoadingImage)
    ImageView mLoadingImage;
    @BindView(R2.id.fl_fixed_ad_container)
    FrameLayout mFlFixedAdContainer;

    /**
     * Created in initData; receives back presses, page events, lifecycle calls and reloads, and is
     * destroyed in onDestroy.
     */
    private WebViewManager webBusinessManager;

    /**
     * The loading overlay hides once progress exceeds this: 26 hides it, 25 keeps it.
     */
    public static final int PROGRESS_THRESHOLD = 25;
    /**
     * 为true时由外部手动控制暂停，生命周期回调不再自动暂停或恢复WebView。
     */
    private boolean pausedByUser;

    /**
     * Null if the factory fails, in which case the fragment removes itself; most JS notifications
     * check it first.
     */
    protected AgentWeb agentWeb;

    /**
     * Makes the first resumeWebView skip the reload or initPage call.
     */
    private boolean firstResume = true;
    /**
     * True between resumeWebView and pauseWebView; the save-image, share-remind and income
     * callbacks are only sent while it is set.
     */
    private boolean visible = false;
    /**
     * Millisecond timestamp of the last load mark; 0 means no load is being timed.
     */
    private long pageStartTime = 0;

    /**
     * Set by the share-income event and consumed on the next resumeWebView.
     */
    private boolean pendingShareIncome = false;
    /**
     * Told about every visibility change in pauseWebView and resumeWebView.
     */
    private XBridge xBridge;

    /**
     * The keys written here are the ones initData reads; the shorter overloads pass transparent
     * false and, for the two-argument form, null extras.
     */
    public static WebViewFragment newInstance(String url, boolean refresh, boolean transparent, HashMap<String, Object> extraParams) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("webview_url", url);
        bundle.putBoolean("webview_refresh", refresh);
        bundle.putBoolean("webview_transparent", transparent);
        bundle.putSerializable(EXTRA_PARAMS, extraParams);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static WebViewFragment newInstance(String url, boolean refresh, HashMap<String, Object> extraParams) {
        return newInstance(url, refresh, false, extraParams);
    }

    public static WebViewFragment newInstance(String url, boolean refresh) {
        return newInstance(url, refresh, false, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    /**
     * Builds the bridge, the JS processor and the agent, then sets transparency and the scroll
     * rule for pull-to-refresh; uses url, so initData must have set it first.
     */
    private void initWebView() {
        xBridge = new XBridge();
        jsHelper = new JsBridgeProcessor(mActivity, this);
        Activity activity = mActivity;
        // The host activity acts as title bar when it implements ITitleBar; otherwise this
        // fragment does, and its setTitle ignores titles.
        ITitleBar titleBar = activity instanceof ITitleBar ? (ITitleBar) activity : this;
        url = EnvSwitchSdkHelper.switchEnvUrl(url);
        webView = new ScrollerWebView(mActivity);
        agentWeb = WebAgentFactory.create(xBridge, webView, jsHelper, activity, mWebViewLayout, url, titleBar, useLoadingIndicator, this);
        // On factory failure a WebViewActivity host is finished, any other host drops this
        // fragment with commitAllowingStateLoss, and the return skips timing and listener setup.
        if (agentWeb == null) {
            if (getActivity() instanceof WebViewActivity) {
                getActivity().finish();
            } else if (getActivity() != null && getFragmentManager() != null) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            return;
        }
        // Starts timing so the first onPageStarted reports the time since creation.
        pageStartTime = System.currentTimeMillis();
        if (transparent && this.webView != null) {
            ViewParent parent = this.webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).setBackgroundColor(0);
            }
            this.webView.setBackgroundColor(0);
        }
        // 仅在页面滚动到顶部时允许下拉刷新
        webView.setScrollChangeListener(new ScrollerWebView.IScrollChangeListener() {
            @Override
            public void onScroll(int t) {
                // t is the vertical scroll offset; at the top refresh returns to refreshEnabled,
                // so a disabled refresh stays disabled.
                if (t == 0) {
                    mSmartRefreshLayout.setEnableRefresh(refreshEnabled);
                } else {
                    mSmartRefreshLayout.setEnableRefresh(false);
                }
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy.
        EventBusHelper.register(this);
        webBusinessManager = new WebViewManager();
        if (useFragmentHelper) {
            fragmentHelper = new FragmentHelper(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("webview_url");
            // Both flags default to false when the arguments lack their keys.
            refreshOnResume = bundle.getBoolean("webview_refresh", false);
            transparent = bundle.getBoolean("webview_transparent", false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shown before the web view exists; onProgressChanged hides it.
        showLoading(true);
        initRefreshLayout();
        initWebView();
    }

    /**
     * Reapplied on every page start and finish, with overscroll drag kept off.
     */
    private void updateRefreshState() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableRefresh(refreshEnabled);
            mSmartRefreshLayout.setEnableOverScrollDrag(false);
        }
    }

    /**
     * The host's close button is visible only while the web history allows going back; hosts that
     * are not IActivityWebView are left alone.
     */
    private void updateCloseVisibility(WebView view) {
        if (view == null) {
            return;
        }
        if (mActivity instanceof IActivityWebView) {
            int visibility = view.canGoBack() ? View.VISIBLE : View.GONE;
            ((IActivityWebView) mActivity).setCloseVisibility(visibility);
        }
    }


    /**
     * Does nothing once the view is gone; showing builds and starts a fresh animation, hiding only
     * changes visibility if the overlay is not already GONE.
     */
    private void showLoading(boolean show) {
        if (!isViewAlive()) {
            return;
        }
        if (show) {
            mLoadingLayout.setVisibility(View.VISIBLE);
            AnimationDrawable loadingDrawable = createLoadingAnimation();
            mLoadingImage.setImageDrawable(loadingDrawable);
            loadingDrawable.start();
        } else {
            if (mLoadingLayout.getVisibility() != View.GONE) {
                mLoadingLayout.setVisibility(View.GONE);
            }
        }
    }

    private void hideActivityExpand() {
        if (mActivity instanceof IActivityWebView) {
            ((IActivityWebView) mActivity).hideExpand();
        }
    }

    /**
     * Reports the time since the last mark, then restarts the timer. Example: a mark at 1000 ms
     * and a start at 1350 ms report time "350" and urlTime "url|350".
     */
    private void recordPageStart(String url) {
        if (pageStartTime != 0) {
            long time = System.currentTimeMillis() - pageStartTime;
            Map<String, String> params = new HashMap<>();
            params.put("url", url);
            params.put("time", String.valueOf(time));
            params.put("urlTime", url + "|" + time);
            StatisticsReporter.report(mActivity, "DEV_H5_PAGE_START", params);
        }
        pageStartTime = System.currentTimeMillis();
    }

    /**
     * Reports like recordPageStart but then clears the timer, so a second finish without a new
     * start or reload reports nothing.
     */
    private void recordPageFinish(String url) {
        if (pageStartTime != 0) {
            long time = System.currentTimeMillis() - pageStartTime;
            Map<String, String> params = new HashMap<>();
            params.put("url", url);
            params.put("time", String.valueOf(time));
            params.put("urlTime", url + "|" + time);
            StatisticsReporter.report(mActivity, "DEV_H5_PAGE_FINISH", params);
        }
        pageStartTime = 0;
    }

    /**
     * Sends an empty JSON object to showInCome, and only while the page is visible.
     */
    private void notifyIncomeShown() {
        if (agentWeb != null && visible) {
            JSONObject object = new JSONObject();
            callJs("showInCome", object.toJSONString(), null);
        }
    }

    /**
     * Twenty frames of 40 ms each give an 800 ms cycle.
     */
    private AnimationDrawable createLoadingAnimation() {
        AnimationDrawable loadingDrawable = new AnimationDrawable();
        loadingDrawable.addFrame(AppCompatResources.getDrawable(mActivity, R.drawable.main_webview_loading_0), 40);
        loadingDrawable.addFrame(AppCompatResources.getDrawable(mActivity, R.drawable.main_webview_loading_1), 40);
        loadingDrawable.addFrame(AppCompatResources.getDrawable(mActivity, R.drawable.main_webview_loading_2), 40);
        loadingDrawable.addFrame(AppCompatResources.getDrawable(mActivity, R.drawable.main_webview_loading_3), 40);
        loadingDrawable.addFrame(AppCompatResources.getDrawable(mActivity, R.drawable.main_webview_loading_4), 40);
        loadingDrawable.addFrame(AppCompatResources.getDrawable(mActivity, R.drawable.main_webview_loading_5), 40);
        loadingDrawable.addFrame(AppCompatResources.getDrawable(mActivity, R.drawable.main_webview_loading_6), 40);
        loadingDrawable.addFrame(AppCompatResources.getDrawable(mActivity, R.drawable.main_webview_loading_7), 40);
        loadingDrawable.addFrame(AppCompatResources.getDrawable(mActivity, R.drawable.main_webview_loading_8), 40);
        loadingDrawable.addFrame(AppCompatResources.getDrawable(mActivity, R.drawable.main_webview_loading_9), 40);
        loadingDrawable.addFrame(AppCompatResources.getDrawable(mActivity, R.drawable.main_webview_loading_10), 40);
        loadingDrawable.addFrame(AppCompatResources.getDrawable(mActivity, R.drawable.main_webview_loading_11), 40);
        loadingDrawable.addFrame(AppCompatResources.getDrawable(mActivity, R.drawable.main_webview_loading_12), 40);
        loadingDrawable.addFrame(AppCompatResources.getDrawable(mActivity, R.drawable.main_webview_loading_13), 40);
        loadingDrawable.addFrame(AppCompatResources.getDrawable(mActivity, R.drawable.main_webview_loading_14), 40);
        loadingDrawable.addFrame(AppCompatResources.getDrawable(mActivity, R.drawable.main_webview_loading_15), 40);
        loadingDrawable.addFrame(AppCompatResources.getDrawable(mActivity, R.drawable.main_webview_loading_16), 40);
        loadingDrawable.addFrame(AppCompatResources.getDrawable(mActivity, R.drawable.main_webview_loading_17), 40);
        loadingDrawable.addFrame(AppCompatResources.getDrawable(mActivity, R.drawable.main_webview_loading_18), 40);
        loadingDrawable.addFrame(AppCompatResources.getDrawable(mActivity, R.drawable.main_webview_loading_19), 40);
        return loadingDrawable;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false when the agent was never created.
        return this.agentWeb != null && this.agentWeb.handleKeyEvent(keyCode, event);
    }

    @Override
    public boolean onBackPressed() {
        // A back press from the key counts as user-initiated.
        return this.handleBackPressed(true);
    }

    /**
     * Pauses or resumes at once, then records the choice. onPause, onResume, onStop and
     * onHiddenChanged check this flag and leave the WebView alone while it is true.
     */
    public void setPausedByUser(boolean paused) {
        if (paused) {
            this.pauseWebView();
        } else {
            this.resumeWebView();
        }
        // Releasing the flag resumes at once, even if the fragment is hidden.
        pausedByUser = paused;
    }

    @Override
    public void addFixedAd(View view, String adKey, int leftMargin, int topMargin, int width, int height) {
        if (mFlFixedAdContainer == null) {
            return;
        }
        try {
            removeFixedAd(adKey);
            view.setTag(adKey);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT, height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = leftMargin;
            layoutParams.topMargin = topMargin;
            mFlFixedAdContainer.addView(view, layoutParams);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected void initRefreshHeader() {
        // Ball-style header with the success text and ball colors taken from resources.
        BallRefreshHeader header = new BallRefreshHeader(getContext());
        header.setSuccessText(ResourceUtils.getString(mActivity, R.string.common_refresh_success), ResourceUtils.getColor(ActivityUtils.getCurrentContext(), R.color.common_refresh_text_color));
        header.setBallColor(ResourceUtils.getColor(ActivityUtils.getCurrentContext(), R.color.common_refresh_ball_color));
        header.setAnimationColor(ResourceUtils.getColor(ActivityUtils.getCurrentContext(), R.color.common_refresh_ball_color));
        mSmartRefreshLayout.setRefreshHeader(header);
    }

    /**
     * Starts a refresh on the layout; does nothing before the views are bound.
     */
    public void autoRefresh() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealAppInstallSuccessEvent(AppInstallSuccessEvent event) {
        if (agentWeb != null) {
            // Asks the page to re-initialise after an app install.
            callJs("initPage", null, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealLoginEvent(LoginEvent event) {
        // Login and logout both reload the page.
        if (event != null) {
            this.reloadPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealLogoutEvent(LogoutEvent event) {
        if (event != null) {
            this.reloadPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealSaveImageEvent(H5SaveImageEvent event) {
        // Only sent while visible; passes the event's code, image path and image url to
        // saveImageCallback.
        if (agentWeb != null && visible && event != null) {
            JSONObject object = new JSONObject();
            object.put("code", event.code);
            object.put("imagePath", event.imagePath);
            object.put("imageUrl", event.imageUrl);
            callJs("saveImageCallback", object.toJSONString(), null);
        }
    }

    /**
     * Runs on the posting thread and only sets the flag; resumeWebView later tells the page.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void dealShareIncomeSuccess(ShareIncomeSuccessEvent event) {
        this.pendingShareIncome = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealShareRemind(ShareRemindEvent event) {
        if (agentWeb == null || !visible || event == null) {
            return;
        }
        // Replies code 200 with the share type, then reports the share statistic.
        JSONObject object = new JSONObject();
        object.put("code", 200);
        object.put("type", event.shareType);
        callJs("remindCallback", JsonUtils.toJson(object), null);
        ShareStatisticsUtil.report(event.page, event.location, event.sid, "fxhd");
    }

    /**
     * This fragment is its own IWebBusiness.
     */
    @Override
    public IWebBusiness getBusiness() {
        return this;
    }

    @Override
    public WebViewManager getManager() {
        return this.webBusinessManager;
    }

    @Override
    public DefaultRefreshLayout getRefreshLayout() {
        return this.mSmartRefreshLayout;
    }

    @Override
    public ScrollerWebView getWebview() {
        return this.webView;
    }

    /**
     * Sends onPause with an empty parameter string.
     */
    public void notifyJsPause() {
        if (agentWeb != null) {
            callJs("onPause", "", null);
        }
    }

    /**
     * The manager gets the first chance, then the web history; false lets the caller handle the
     * back press itself.
     */
    @Override
    public boolean handleBackPressed(boolean byUser) {
        if (webBusinessManager != null && webBusinessManager.handleBack(byUser)) {
            return true;
        }
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isValid() {
        // Valid only while the fragment is added to an activity.
        return isAdded();
    }

    @Override
    public void javaCallJs(String event, String paramsJson, CallBackFunction callBackFunction) {
        // Calls made while the fragment is not added are dropped.
        if (isValid()) {
            callJs(event, paramsJson, callBackFunction);
        }
    }

    /**
     * Does nothing before the web view exists; clears positioned views and restarts the load timer
     * before reloading, then tells the manager.
     */
    public void reloadPage() {
        if (webView != null) {
            webView.clearPositionedViews();
            pageStartTime = System.currentTimeMillis();
            webView.reload();
            if (webBusinessManager != null) {
                webBusinessManager.reload();
            }
        }
    }

    @Override
    public void refresh() {
        reloadPage();
    }

    public WebView getRawWebView() {
        return this.webView;
    }

    @Override
    public void onDestroy() {
        // Tears down the manager and agent, stops events, and cancels the config request keyed
        // "userConfigStateNew".
        if (webBusinessManager != null) {
            webBusinessManager.destroy();
        }
        WebAgentFactory.destroy(agentWeb);
        EventBusHelper.unregister(this);
        ConfigRequestHelper.cancelRequest("userConfigStateNew");
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A manual pause wins over hide and show changes.
        if (this.pausedByUser) {
            return;
        }
        if (hidden) {
            this.pauseWebView();
        } else {
            this.resumeWebView();
        }

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Same order as onPageStarted: timing, host expand view, refresh state, close button, then
        // the manager.
        recordPageFinish(url);
        hideActivityExpand();
        updateRefreshState();
        updateCloseVisibility(view);
        if (webBusinessManager != null) {
            webBusinessManager.notifyPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        recordPageStart(url);
        hideActivityExpand();
        updateRefreshState();
        updateCloseVisibility(view);
        if (webBusinessManager != null) {
            webBusinessManager.notifyPageStarted(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false lets the web view load every url itself.
        return false;
    }

    @Override
    public void onPause() {
        // Skipped while paused by the user, so a manual pause is not undone.
        if (!this.pausedByUser) {
            this.pauseWebView();
        }
        super.onPause();
    }

    /**
     * Hides the overlay once progress passes PROGRESS_THRESHOLD.
     */
    @Override
    public void onProgressChanged(WebView view, int progress) {
        Logger.t(TAG).d("url:" + url + ",progress:" + progress);
        if (progress > PROGRESS_THRESHOLD) {
            showLoading(false);
        }
    }

    @Override
    public void onResume() {
        if (!this.pausedByUser) {
            // A hidden fragment stays paused; onHiddenChanged(false) resumes it when shown.
            if (!isHidden()) {
                this.resumeWebView();
            }
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Tells the page and the manager about the stop unless paused by the user; visible is not
        // changed here.
        if (!pausedByUser) {
            notifyJsStop();
            if (webBusinessManager != null) {
                webBusinessManager.stop();
            }
        }
    }

    /**
     * Clears visible first, so visibility-gated callbacks stop, then notifies the page before
     * pausing the bridge, the agent's web view and the manager.
     */
    public void pauseWebView() {
        visible = false;
        notifyJsPause();
        if (xBridge != null) {
            xBridge.onVisibleChanged(false);
        }
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        if (webBusinessManager != null) {
            webBusinessManager.pause();
        }
    }

    @Override
    public void removeFixedAd(String adKey) {
        if (mFlFixedAdContainer == null) {
            return;
        }
        for (int i = 0; i < mFlFixedAdContainer.getChildCount(); i++) {
            final View child = mFlFixedAdContainer.getChildAt(i);
            if (child != null) {
                if (TextUtils.equals(adKey, (String) child.getTag())) {
                    mFlFixedAdContainer.removeView(child);
                    break;
                }
            }
        }
    }

    @Override
    public void setTitle(String title) {
    }

    /**
     * Type 0 selects reloading; any other value selects the page's refreshJsData handler.
     */
    @Override
    public void setRefreshType(int type) {
        this.refreshByReload = type == 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncDownloadProgress(DownloadProgressEvent event) {
        // Sends the whole event serialized as JSON to downloadProgress.
        if (agentWeb != null && event != null) {
            callJs("downloadProgress", JSON.toJSONString(event), null);
        }
    }

    @Override
    public void syncShareResult(final int channel, final int shareType) {
        if (agentWeb != null) {
            // Replies code 200 with the share channel as result and the share type as scene.
            JSONObject object = new JSONObject();
            object.put("code", 200);
            object.put("result", channel);
            object.put("scene", shareType);
            callJs("shareCallback", JSON.toJSONString(object), null);
        }
    }

    /**
     * Sends onStop with an empty parameter string.
     */
    public void notifyJsStop() {
        if (agentWeb != null) {
            callJs("onStop", "", null);
        }
    }

    /**
     * Runs before initWebView, so the scroll listener sees the refreshEnabled chosen here.
     */
    public void initRefreshLayout() {
        final Activity activity = mActivity;
        if (activity instanceof IActivityWebView) {
            refreshEnabled = ((IActivityWebView) activity).enableRefreshLayout();
        }
        mSmartRefreshLayout.setExtraTop(true);
        mSmartRefreshLayout.setEnableRefresh(refreshEnabled);
        mSmartRefreshLayout.setEnableOverScrollBounce(false);
        mSmartRefreshLayout.setEnableOverScrollDrag(false);
        // Ends the refresh animation at once, then reloads the page or calls refreshJsData as
        // refreshByReload chooses.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
                    if (mSmartRefreshLayout != null) {
                        mSmartRefreshLayout.finishRefresh();
                    }
                    if (webView != null) {
                        if (refreshByReload) {
                            reloadPage();
                        } else {
                            callJs("refreshJsData", "", null);
                        }
                    }
                }
        );
    }

    /**
     * Sets visible and resumes the bridge, agent and manager; later resumes reload or call
     * initPage, and a pending share-income flag is sent then cleared.
     */
    public void resumeWebView() {
        visible = true;
        if (xBridge != null) {
            xBridge.onVisibleChanged(true);
        }
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        if (webBusinessManager != null) {
            webBusinessManager.resume();
        }
        // 首次可见时页面刚开始加载，无需通知
        if (firstResume) {
            firstResume = false;
        } else {
            // This reload goes straight to the web view, so it neither restarts the load timer nor
            // tells the manager.
            if (refreshOnResume) {
                if (webView != null) {
                    webView.reload();
                }
            } else {
                callJs("initPage", null, null);
            }
        }

        if (pendingShareIncome) {
            notifyIncomeShown();
            pendingShareIncome = false;
        }
    }

    protected void setHeaderTranslation(boolean translation) {
        // Sets whether content moves along with the header and footer.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableHeaderTranslationContent(translation);
            mSmartRefreshLayout.setEnableFooterTranslationContent(translation);
        }
    }

    /**
     * Maps the url through the environment helper, stops the current load, loads the url and then
     * RELOAD_SCRIPT, and shows the indicator; the manager is told to reload even when the url is
     * empty or the agent is null.
     */
    public void loadUrl(String url) {
        url = EnvSwitchSdkHelper.switchEnvUrl(url);
        if (!TextUtils.isEmpty(url) && agentWeb != null) {
            pageStartTime = System.currentTimeMillis();
            IUrlLoader urlLoader = agentWeb.getUrlLoader();
            if (urlLoader != null) {
                urlLoader.stopLoading();
                urlLoader.loadUrl(url);
                urlLoader.loadUrl(RELOAD_SCRIPT);
            }
            IndicatorController indicatorController = agentWeb.getIndicatorController();
            if (indicatorController != null && indicatorController.offerIndicator() != null) {
                indicatorController.offerIndicator().show();
            }
        }
        if (webBusinessManager != null) {
            webBusinessManager.reload();
        }
    }

    /**
     * Logs, then calls the named page handler with the JSON parameters and optional callback; the
     * call is dropped while the web view is null.
     */
    public void callJs(String event, String paramsJson, CallBackFunction callBackFunction) {
        Logger.t(TAG).d("callJs: jsMethod = " + event + ", content = " + paramsJson);
        if (webView != null) {
            webView.callHandler(event, paramsJson, callBackFunction);
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}

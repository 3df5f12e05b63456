/*
 * Runs the app's main screen: a bottom tab bar built from cloud configuration, with one fragment
 * per tab hidden or shown inside a single container. onCreate may first start an open-screen ad
 * for a result. When no ad is shown, initViews builds the tabs and applies pending routes itself;
 * otherwise onActivityResult does that and also schedules delayed SDK startup. Tab clicks, routing
 * events, state restore and resume checks all funnel into selectTab, which creates and swaps
 * fragments, gates login-only tabs and restyles the status bar. EventBus events refresh the
 * login-dependent forbidden banner and deliver tab-switch requests, and a launch from the
 * recent-tasks history finishes at once without teardown.
 */
package com.seltarel.light2345.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galdetix.gamezonesdk.bean.PageConfig;
import com.galdetix.libdaemon.daemon.JavaDaemon;
import com.orhanobut.logger.Logger;
import com.seltarel.light2345.R;
import com.seltarel.light2345.ad.OpenScreenAdActivity;
import com.seltarel.light2345.ad.helper.AdConfigRequest;
import com.seltarel.light2345.baseservice.arouter.ExchangeHelper;
import com.seltarel.light2345.baseservice.arouter.DeepLinkRouter;
import com.seltarel.light2345.baseservice.arouter.RouterNavigator;
import com.seltarel.light2345.baseservice.arouter.RouterRequest;
import com.seltarel.light2345.baseservice.base.BaseActivity;
import com.seltarel.light2345.baseservice.callback.ICallback;
import com.seltarel.light2345.baseservice.common.CommonPaths;
import com.seltarel.light2345.baseservice.event.LogoutEvent;
import com.seltarel.light2345.baseservice.event.UpdateUserInfoSuccessEvent;
import com.seltarel.light2345.baseservice.event.UserInfoEvent;
import com.seltarel.light2345.baseservice.hotpatch.HotPatchHelper;
import com.seltarel.light2345.baseservice.statusbar.StatusBarHelper;
import com.seltarel.light2345.baseservice.sdk.EnvSwitchSdkHelper;
import com.seltarel.light2345.baseservice.service.AccountServiceProxy;
import com.seltarel.light2345.baseservice.service.ServiceStarter;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.BackPressHelper;
import com.seltarel.light2345.baseservice.utils.CollectionUtils;
import com.seltarel.light2345.baseservice.utils.DensityUtils;
import com.seltarel.light2345.baseservice.utils.EventBusHelper;
import com.seltarel.light2345.baseservice.utils.JsonUtils;
import com.seltarel.light2345.cloud.CloudConfig;
import com.seltarel.light2345.cloud.CloudConfigViewModel;
import com.seltarel.light2345.daemon.DaemonProtectService;
import com.seltarel.light2345.event.RequestCloudConfigFinishedEvent;
import com.seltarel.light2345.main.bean.ForbiddenInfo;
import com.seltarel.light2345.main.bean.MainTabExtra;
import com.seltarel.light2345.main.fragment.GeneralWebViewFragment;
import com.seltarel.light2345.main.home.MainForbiddenViewModel;
import com.seltarel.light2345.main.interfacz.AbstractMainTabFragment;
import com.seltarel.light2345.main.tab.MainTabModel;
import com.seltarel.light2345.main.tab.TabManager;
import com.seltarel.light2345.main.tab.TabTagHelper;
import com.seltarel.light2345.main.tab.WebConfigExtra;
import com.seltarel.light2345.request.ConfigRequestHelper;
import com.seltarel.light2345.sdk.GameSdkHelper;
import com.seltarel.light2345.sdk.SdkBootstrap;
import com.seltarel.light2345.sdk.ad.AdManager;
import com.seltarel.light2345.shadow.ShadowConfig;
import com.seltarel.light2345.utils.AdRateHelper;
import com.seltarel.light2345.utils.TabExtraParser;
import com.seltarel.light2345.view.tab.UiTabLayout;
import com.seltarel.light2345.webview.interfaces.IMainWebView;
import com.widget2345.ui.marquee.UIWarnMarqueeView;

import java.util.List;

import f8lz.m4nh.t3je.pqe8_2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/activity")
public class MainActivity extends BaseActivity implements IMainWebView {

    @BindView(R.id.v_tab)
    UiTabLayout mTabLayout;
    @BindView(R.id.fl_tab_label)
    FrameLayout mFlTabLabel;
    @BindView(R.id.warn_marquee_view)
    UIWarnMarqueeView mWarnMarqueeView;
    @BindView(R.id.fl_container)
    FrameLayout mFragmentContainer;
    /**
     * Fragment now shown in the container. selectTab hides it before showing another, and back
     * presses and tab reselects are delegated to it.
     */
    private Fragment currentFragment;
    /**
     * Key built by TabManager.buildKey for the last requested tab. selectTab sets it before the
     * login check, so it can name a login-only tab that was never shown; onResume relies on that.
     */
    public String currentTabKey;

    private FragmentManager fragmentManager;
    private pqe8_2 webViewHolder;
    private TabManager tabManager;
    private TabTagHelper tagHelper;
    /**
     * Time of the back press that showed the exit hint. Starting at 0 means the first press always
     * shows the hint.
     */
    private long lastBackPressTime = 0;
    /**
     * Last forbidden flag from the view model. onTabSelected uses it to keep the banner on the
     * first tab only.
     */
    private boolean isForbidden;
    /**
     * 是否是从历史任务栈中启动的
     */
    private boolean launchedFromHistory;

    private MainForbiddenViewModel forbiddenViewModel;

    /**
     * Tab requested by the launch intent, a new intent or a routing event, kept until a matching
     * tab exists. It is reset after a match, and its gameExtra is consumed by selectTab.
     */
    private MainTabExtra pendingTabExtra;

    /**
     * Defaults to true and is then read from EXTRA_LAUNCH in onCreate. It is forced to false when
     * the activity is recreated from saved state.
     */
    private boolean showLaunchAd = true;
    private boolean hasLaunchedMain;


    private CloudConfigViewModel cloudConfigViewModel;

    /**
     * Set only after a logged-in initAfterAd finishes, so repeated calls from the idle handler and
     * the ad result run the setup once.
     */
    private boolean initAfterAdDone;

    /**
     * Two back presses closer together than this exit the app. A slower second press only shows
     * the hint again.
     */
    private static final long BACK_EXIT_INTERVAL_MS = 2500L;
    /**
     * Request code for the open-screen ad. onActivityResult ignores every other code.
     */
    private static final int REQUEST_OPEN_SCREEN_AD = 100;
    /**
     * Boolean extra on a cancelled ad result that asks this activity to exit the app.
     */
    private static final String EXTRA_FINISH = "finish";
    /**
     * Boolean intent extra that turns the open-screen ad on or off. A missing extra means the ad
     * is shown.
     */
    private static final String EXTRA_LAUNCH = "launch";
    private static final String TAG = "MainActivity";

    /**
     * Styles the warning marquee and observes forbidden info. The observer shows the banner with
     * its content only when the inner info says forbidden, and hides it when the info is absent or
     * not forbidden.
     */
    private void initForbiddenBanner() {
        mWarnMarqueeView.setCloseVisible(false)
                .setMarqueeEnabled(true)
                .setArrowVisible(false)
                .setIcon(ContextCompat.getDrawable(this, R.drawable.main_home_warning_icon))
                .apply();
        forbiddenViewModel = MainForbiddenViewModel.getViewModel(this);
        forbiddenViewModel.getForbiddenLiveData().observe(this, forbiddenInfo -> {
            ForbiddenInfo.ForbiddenInfoBean info = forbiddenInfo.forbiddenInfo;
            if (info != null) {
                isForbidden = info.isForbidden();
                if (info.isForbidden()) {
                    // 将顶部边距设为状态栏高度
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWarnMarqueeView.getLayoutParams();
                    // The banner gets a top margin equal to the status bar height, so its text is
                    // not drawn under the status bar.
                    params.topMargin = StatusBarHelper.getStatusBarHeight(MainActivity.this);
                    mWarnMarqueeView.setLayoutParams(params);

                    mWarnMarqueeView.setVisibility(View.VISIBLE);
                    mWarnMarqueeView.setContent(info.getForbiddenContent());
                } else {
                    mWarnMarqueeView.setVisibility(View.GONE);
                }
            } else {
                mWarnMarqueeView.setVisibility(View.GONE);
            }
        });
        // Called after observe is registered, so the fetched result reaches the observer above.
        forbiddenViewModel.refresh();
    }

    private void requestAdConfig() {
        AdConfigRequest.request();
    }

    private void loadPreloadPage() {
        TabManager.loadPreloadUrl(getSupportFragmentManager(), CommonPaths.PRELOAD_URL);
    }

    /**
     * A pending tab switch takes priority over a pending router path. Returns true if either one
     * was handled.
     */
    private boolean handleInitialRoute() {
        if (switchToPendingTab()) {
            return true;
        }
        return openPendingRoute();
    }

    /**
     * Example with lastBackPressTime 0: a press at 10000 ms gives a difference over 2500, so the
     * hint shows and 10000 is stored. A press at 11500 gives 1500, so the app exits. A press at
     * 13000 instead would show the hint again.
     */
    private void handleExitRequest() {
        if (System.currentTimeMillis() - lastBackPressTime > BACK_EXIT_INTERVAL_MS) {
            showToast(R.string.exit_app_hint);
            lastBackPressTime = System.currentTimeMillis();
            return;
        }
        exitAppWithHotpatch();
    }

    /**
     * Returns false without touching the request while tabs are not built, so it stays pending for
     * a later attempt. Matching tries the tab id first, then type plus URL, then type alone.
     */
    private boolean switchToPendingTab() {
        if (pendingTabExtra == null || tabManager == null) {
            return false;
        }
        MainTabModel matched;
        if (!TextUtils.isEmpty(pendingTabExtra.tabId)) {
            matched = tabManager.findTabById(pendingTabExtra.tabId);
        } else {
            matched = tabManager.findTabByTypeAndUrl(pendingTabExtra.tabType, pendingTabExtra.tabUrl);
            if (matched == null) {
                matched = tabManager.findTabModelByType(pendingTabExtra.tabType);
            }
        }

        if (matched != null) {
            selectTab(matched.id, matched.type);
            // Runs after selectTab, because selectTab still reads pendingTabExtra.gameExtra for an
            // already-open game tab. ExchangeHelper is cleared too, so openPendingRoute does not
            // also fire for this request.
            pendingTabExtra.tabReset();
            ExchangeHelper.getInstance().clear();
            return true;
        }
        return false;
    }

    /**
     * Does nothing when the flag is false or the configured list is empty, which keeps any earlier
     * tabManager. Otherwise it rebuilds tabManager and tagHelper, wires the listener and selects
     * TabManager's default tab.
     */
    private void initTabs(boolean tabsReady) {
        if (!tabsReady) {
            return;
        }
        List<MainTabModel> configuredTabs = cloudConfigViewModel != null ? cloudConfigViewModel.getMainTabList() : null;
        if (CollectionUtils.isEmpty(configuredTabs)) {
            return;
        }
        // Clears the old tabs first because this can run several times: on every config emission
        // and again from the ad result.
        mTabLayout.clearTabs();
        tabManager = new TabManager(mTabLayout, mFlTabLabel);
        tabManager.setTabs(configuredTabs);
        tagHelper = new TabTagHelper();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFragmentContainer.getLayoutParams();
        // With one tab the bar is hidden and the container fills to the bottom. Otherwise 48 dp is
        // left below the container for the bar.
        if (configuredTabs.size() == 1) {
            mTabLayout.setVisibility(View.GONE);
            layoutParams.bottomMargin = 0;
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
            layoutParams.bottomMargin = DensityUtils.dpToPx(this, 48.0F);
        }
        mFragmentContainer.setLayoutParams(layoutParams);
        mTabLayout.setTabSelectedListener(new UiTabLayout.OnTabSelectListener() {
            @Override
            public boolean onTabPreSelect(UiTabLayout.Tab tab) {
                // Tapping the tab that is already selected asks a main-tab fragment to refresh and
                // returns true without switching.
                if (mTabLayout.getLastSelectedTab() == tab) {
                    if (currentFragment instanceof AbstractMainTabFragment) {
                        ((AbstractMainTabFragment) currentFragment).refresh();
                    }
                    return true;
                }
                // The tag holds the tab key. The tab is preloaded and then switched through
                // selectTab, which ends by calling tabManager.selectTab to update the bar.
                if (tab != null && tab.tag instanceof String) {
                    String tabKey = (String) tab.tag;
                    MainTabModel selected = tabManager.getModelByKey(tabKey);
                    if (selected != null) {
                        tabManager.preloadTab(selected);
                        selectTab(selected.id, selected.type);
                    }
                    return true;
                }
                return super.onTabPreSelect(tab);
            }

            @Override
            public void onTabSelected(UiTabLayout.Tab tab, boolean isClick) {
                if (tab != null && isForbidden && tab.tag instanceof String) {
                    String tabKey = (String) tab.tag;
                    int index = tabManager.indexOfTab(tabKey);
                    // While forbidden, the banner is visible only when the selected tab has index
                    // 0.
                    mWarnMarqueeView.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onTabUnselected(UiTabLayout.Tab tab) {
                // No-op.
            }
        });
        MainTabModel defaultTab = TabManager.defaultTab(configuredTabs);
        if (defaultTab != null) {
            selectTab(defaultTab.id, defaultTab.type);
        }
    }

    /**
     * The observer rebuilds tabs on each non-null config, and the request then fetches fresh
     * config. The keep-alive daemon is set from whatever config resolves now; with no config it
     * defaults to enabled.
     */
    private void initCloudConfig() {
        cloudConfigViewModel = CloudConfigViewModel.getViewModel(this);
        if (cloudConfigViewModel != null) {
            cloudConfigViewModel.getConfigLiveData().observe(this, cloudConfig -> {
                if (cloudConfig != null) {
                    initTabs(true);
                }
            });
            cloudConfigViewModel.requestCloudConfig();
        }
        CloudConfig cloudConfig = CloudConfigViewModel.resolveConfig(cloudConfigViewModel);
        setDaemonEnabled(cloudConfig == null || cloudConfig.isKeepAliveOpen());
    }

    /**
     * Re-checks the banner first. For tab types 1 and 2, and only when ShadowConfig is enabled,
     * AdRateHelper decides from the configured insert rate whether to load an interstitial.
     */
    private void showAdForTabType(int tabType) {
        refreshLoginState();
        if ((tabType == 1 || tabType == 2) && ShadowConfig.isEnabled()) {
            if (cloudConfigViewModel != null && AdRateHelper.shouldShowInsert(cloudConfigViewModel.getInsertScreenAdRate())) {
                AdManager.getInstance().loadInterstitial(this,
                        AdManager.getInstance().getInterstitialAdId(), "", null);
            }
        }
    }

    /**
     * When logged in, the banner is set up again only if the current tab is at index 0, and hidden
     * otherwise. When logged out, a new ForbiddenInfo is pushed so the observer hides the banner
     * if its inner info is null.
     */
    private void refreshLoginState() {
        if (AccountServiceProxy.isLogin()) {
            if (tabManager != null && tabManager.indexOfTab(currentTabKey) == 0) {
                initForbiddenBanner();
            } else if (mWarnMarqueeView != null) {
                mWarnMarqueeView.setVisibility(View.GONE);
            }
        } else {
            if (forbiddenViewModel != null && forbiddenViewModel.getForbiddenLiveData() != null) {
                forbiddenViewModel.getForbiddenLiveData().setValue(new ForbiddenInfo());
            }
        }
    }

    /**
     * Hot-patch loading and SDK startup wait 2000 ms, keeping them off the moment the ad closes.
     * Only onActivityResult schedules this.
     */
    private void initDelayedTasks() {
        postRunnableDelayed(() -> {
            new HotPatchHelper().load(ActivityUtils.getApplication());
            SdkBootstrap.startSdk(MainActivity.this, false);
        }, 2000);
    }

    private void checkHistoryLaunch() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY is set when Android relaunches the task from the
        // recents screen. The activity then only starts the background service and finishes.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            Logger.t(TAG).d("from history");
            launchedFromHistory = true;
            ServiceStarter.start(this);
            finish();
        }
    }

    /**
     * The daemon switch is always written. DaemonProtectService is started only when it is
     * enabled.
     */
    private void setDaemonEnabled(boolean enabled) {
        JavaDaemon.getInstance().setDaemonSwitch(enabled);
        if (enabled) {
            DaemonProtectService.start(MainActivity.this);
        }
    }

    /**
     * Finishes first. If a patch is pending, restartApp is posted 200 ms later.
     */
    private void exitAppWithHotpatch() {
        finish();
        if (HotPatchHelper.isPatchPending()) {
            postRunnableDelayed(HotPatchHelper::restartApp, 200);
        }
    }

    /**
     * Passing -1 for flags adds none. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK, as
     * Android requires when starting an activity outside an activity task.
     */
    public static void startActivity(Context context, int flags, boolean showLaunchAd) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_LAUNCH, showLaunchAd);
        if (flags != -1) {
            intent.addFlags(flags);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Uses the default thread mode, so it runs on the thread that posted the event.
     */
    @Subscribe
    public void updateUserInfo(UserInfoEvent event) {
        AccountServiceProxy.refreshUserInfo();
    }

    /**
     * A logged-out call returns early without setting the flag. Setup then happens on the first
     * call made while logged in.
     */
    private void initAfterAd() {
        if (initAfterAdDone) {
            return;
        }
        // initAfterAdDone stays false while logged out, so a later call can still complete setup.
        if (!AccountServiceProxy.isLogin()) {//未登录
            return;
        }
        AccountServiceProxy.refreshUserInfo();
        initForbiddenBanner();
        requestAdConfig();
        initAfterAdDone = true;
    }

    /**
     * Routes the stored path, with its extras if any, with this activity as context.
     * ExchangeHelper is then cleared so the same route is not replayed by a later intent.
     */
    private boolean openPendingRoute() {
        String pendingPath = ExchangeHelper.getInstance().getPendingPath();
        Bundle pendingExtras = ExchangeHelper.getInstance().getPendingExtras();
        if (TextUtils.isEmpty(pendingPath)) {
            return false;
        }

        RouterRequest.Builder builder = RouterRequest.builder()
                .setContext(this)
                .setPath(pendingPath);
        if (pendingExtras != null) {
            builder.setExtras(pendingExtras);
        }
        DeepLinkRouter.getInstance().route(builder.build());
        ExchangeHelper.getInstance().clear();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealLogoutEvent(LogoutEvent event) {
        if (event != null) {
            refreshLoginState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealRequestCloudConfigFinishedEvent(RequestCloudConfigFinishedEvent event) {
        if (event != null) {
            // The tabs-shown report waits 1000 ms after config finishes and reads the tab list at
            // run time.
            postRunnableDelayed(new Runnable() {
                @Override
                public void run() {
                    if (cloudConfigViewModel != null) {
                        TabManager.reportTabsShown(cloudConfigViewModel.getMainTabList());
                    }
                }
            }, 1000);
        }
    }

    /**
     * Ignored once the activity is no longer alive. If tabs are not ready, the request stays in
     * pendingTabExtra for handleInitialRoute.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealTabRouterEvent(MainTabExtra tabExtra) {
        if (tabExtra != null && ActivityUtils.isAlive(mActivity)) {
            pendingTabExtra = tabExtra;
            switchToPendingTab();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealUpdateUserInfoSuccessEvent(UpdateUserInfoSuccessEvent event) {
        if (event != null) {
            refreshLoginState();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_OPEN_SCREEN_AD) {
            return;
        }
        // A cancelled ad with the finish extra exits the app. Any other cancel returns without
        // hiding the background or building tabs.
        if (resultCode == Activity.RESULT_CANCELED) {
            boolean shouldExitApp = data != null && data.getBooleanExtra(EXTRA_FINISH, false);
            if (shouldExitApp) {
                exitAppWithHotpatch();
            }
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The splash background is removed only after the ad completes normally.
        findViewById(R.id.v_bg).setVisibility(View.GONE);
        // Only a logged-in user gets tabs here. If no fragment was chosen, the first tab is
        // selected.
        if (!hasLaunchedMain && AccountServiceProxy.isLogin()) {
            initTabs(true);
            if (currentFragment == null && tabManager != null) {
                String tabKey = tabManager.getTabKeyAt(0);
                MainTabModel tabModel = tabManager.getModelByKey(tabKey);
                if (tabModel != null) {
                    selectTab(tabModel.id, tabModel.type);
                }
            }
            initAfterAd();
        }
        // Routing and the delayed SDK tasks run after a normal ad finish whether or not the user
        // is logged in.
        handleInitialRoute();
        initDelayedTasks();
    }

    @Override
    public void onBackPressed() {
        // Back is offered in turn to the game SDK, then BackPressHelper, then the current main-tab
        // fragment. Only if none consumes it does the double-press exit apply.
        if (GameSdkHelper.handleBackPressed(currentFragment)) {
            return;
        }
        if (BackPressHelper.interceptBack(this)) {
            return;
        }
        // With no current fragment the press is swallowed and nothing happens.
        if (currentFragment != null) {
            if (currentFragment instanceof AbstractMainTabFragment) {
                if (((AbstractMainTabFragment) currentFragment).handleBack()) {
                    return;
                }
            }
            handleExitRequest();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate. A history launch finishes at once, starts no open-screen ad,
        // and onDestroy then skips its teardown so this short-lived instance does not clear shared
        // account and config state.
        checkHistoryLaunch();
        if (launchedFromHistory) {
            super.onCreate(savedInstanceState);
            return;
        }
        if (getIntent() != null) {
            // The pending tab comes from a string extra whose key is supplied by RouterNavigator.
            showLaunchAd = getIntent().getBooleanExtra(EXTRA_LAUNCH, true);
            pendingTabExtra = TabExtraParser.parse(getIntent()
                    .getStringExtra(RouterNavigator.getRouterSecret()));
        }
        // A recreated activity never shows the ad again.
        if (savedInstanceState != null) {
            showLaunchAd = false;
        }
        if (showLaunchAd) {
            Intent intent = new Intent(this, OpenScreenAdActivity.class);
            startActivityForResult(intent, REQUEST_OPEN_SCREEN_AD);
            // A zero transition makes the ad screen appear with no animation over this one.
            overridePendingTransition(0, 0);
        } else {
            // Posted, so the view lookup runs only after this onCreate, including super.onCreate,
            // has returned.
            postRunnable(() -> findViewById(R.id.v_bg).setVisibility(View.GONE));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A history launch registered nothing and must not clear shared state. Otherwise EventBus
        // is unregistered, two cached config requests and account data are cleared, and the holder
        // is released.
        if (launchedFromHistory) {
            return;
        }
        EventBusHelper.unregister(this);
        ConfigRequestHelper.clear("guideInfo");
        ConfigRequestHelper.clear("userConfigInfo");
        AccountServiceProxy.clear();
        if (webViewHolder != null) {
            webViewHolder.x2fi();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * A new intent replaces any pending tab with the one it carries. A tab switch or router path
     * is then applied at once.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        pendingTabExtra = TabExtraParser.parse(intent.getStringExtra(RouterNavigator.getRouterSecret()));

        handleInitialRoute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tabManager != null) {
            MainTabModel currentTab = tabManager.getModelByKey(currentTabKey);
            // A logged-out user sitting on a login-only tab is moved to the first enabled tab. If
            // there is none, login is started and tab 0 is selected on success.
            if (currentTab != null && currentTab.needLogin() && !AccountServiceProxy.isLogin()) {
                MainTabModel firstTab = tabManager.findFirstEnabledTab();
                if (firstTab != null) {
                    selectTab(firstTab.id, firstTab.type);
                } else {
                    AccountServiceProxy.login(getApplicationContext(), true, false,
                            new ICallback() {
                                @Override
                                public void onSuccess() {
                                    MainTabModel defaultTab = tabManager.findTabAt(0);
                                    selectTab(defaultTab.id, defaultTab.type);
                                }

                                @Override
                                public void onFailed() {
                                    // Intentionally left blank.
                                }
                            });
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the visible fragment's tag under the helper's key, so restoreSelectedTab can pick
        // the same tab after recreation.
        if (outState != null && currentFragment != null) {
            outState.putString(tagHelper.getBundleKey(), currentFragment.getTag());
        }
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // fragmentManager must be set before initTabs, because selectTab looks fragments up
        // through it.
        fragmentManager = getSupportFragmentManager();
        webViewHolder = new pqe8_2();
        EventBusHelper.register(this);
        initCloudConfig();
        // Tabs are built here only when no ad is shown; the ad path builds them in
        // onActivityResult.
        initTabs(!showLaunchAd);
        restoreSelectedTab(savedInstanceState);
        if (!showLaunchAd) {
            handleInitialRoute();
        }
        // Returning false runs this only once, at the first idle moment. initAfterAd may also run
        // from onActivityResult; its initAfterAdDone guard makes the second call a no-op.
        Looper.myQueue().addIdleHandler(() -> {
            initAfterAd();
            loadPreloadPage();
            return false;
        });
    }

    @Override
    protected boolean isFromHistory() {
        return launchedFromHistory;
    }

    /**
     * The saved tag falls back to the first tab's tag. A tab is reselected only if the fragment
     * manager restored a fragment under that tag and the tag maps back to a key that parseKey
     * splits into id and type.
     */
    private void restoreSelectedTab(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null || tagHelper == null || tabManager == null) {
            return;
        }
        // When nothing was saved, the first tab's tag is used.
        String tabTag = savedInstanceState.getString(tagHelper.getBundleKey(),
                tagHelper.getTagForKey(tabManager.firstTabKey()));
        if (fragmentManager.findFragmentByTag(tabTag) != null && !TextUtils.isEmpty(tabTag)) {
            String tabKey = tagHelper.getKeyForTag(tabTag);
            if (!TextUtils.isEmpty(tabKey)) {
                Pair<String, Integer> target = tabManager.parseKey(tabKey);
                if (target != null) {
                    selectTab(target.first, target.second);
                }
            }
        }
    }

    /**
     * Only web (1) and game (2) tabs can ask for a dark status bar, through isDarkColor in their
     * JSON extra. An unparsable extra gives false.
     */
    private boolean shouldUseDarkStatusBar(int tabType, String tabExtra) {
        if (tabType == 1 || tabType == 2) {
            WebConfigExtra extra = JsonUtils.fromJson(tabExtra, WebConfigExtra.class);
            return extra != null && extra.isDarkColor();
        } else {
            return false;
        }
    }

    /**
     * Returns true when a login flow was started; selectTab then aborts and is called again after
     * a successful login. A failed login leaves the current tab as is.
     */
    private boolean ensureLoggedIn(MainTabModel tabModel) {
        if (tabModel != null && tabModel.needLogin() && !AccountServiceProxy.isLogin()) {
            AccountServiceProxy.login(getApplicationContext(), true, false, new ICallback() {
                @Override
                public void onSuccess() {
                    selectTab(tabModel.id, tabModel.type);
                }

                @Override
                public void onFailed() {
                    // Intentionally left blank.
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Creates the holder lazily, in case this is called before initViews or after it was never
     * set.
     */
    @Override
    public pqe8_2 getWebView() {
        if (webViewHolder == null) {
            webViewHolder = new pqe8_2();
        }
        return webViewHolder;
    }

    /**
     * Requires initTabs to have created tagHelper and tabManager. It returns false for an unknown
     * tab or a pending login, and otherwise true after updating the bar and the status bar.
     */
    private synchronized boolean selectTab(String tabId, int type) {
        String tabKey = TabManager.buildKey(tabId, type);
        Fragment targetFragment;
        targetFragment = fragmentManager.findFragmentByTag(tagHelper.getTagForKey(tabKey));
        boolean selectedChanged = false;
        MainTabModel tabModel = tabManager == null ? null : tabManager.findTab(tabId, type);
        if (tabModel == null) {
            return false;
        }
        currentTabKey = tabKey;
        if (ensureLoggedIn(tabModel)) {
            return false;
        }
        // A missing fragment is created by type: 1 makes a web fragment with an optional title
        // bar, and 2 asks the game SDK for a fragment. Any other type creates none, so only the
        // bar highlight and status bar change.
        if (targetFragment == null) {
            WebConfigExtra extra = JsonUtils.fromJson(tabModel.tabExtra, WebConfigExtra.class);
            boolean hasTitleBar = extra != null && extra.showTitle;
            String url = EnvSwitchSdkHelper.resolveUrl(tabModel.pageUrl);
            switch (type) {
                case 1:
                    targetFragment = GeneralWebViewFragment.createWithTitle(type, url, tabModel.title, tabKey, hasTitleBar);
                    break;
                case 2:
                    PageConfig config = new PageConfig()
                            .setHasTitleBar(hasTitleBar)
                            .setTitle(tabModel.title)
                            .setCanHeaderRefresh(true);
                    targetFragment = GameSdkHelper.openFragment(url, config);
                    break;
                default:
            }
        } else if (type == 2 && pendingTabExtra != null) {
            GameSdkHelper.notifyRouterExtra(pendingTabExtra.gameExtra);
            pendingTabExtra.gameExtra = "";
        }
        // Selecting the fragment already shown skips the transaction, the click report and the ad
        // check.
        selectedChanged = currentFragment != targetFragment;
        if (targetFragment != null && selectedChanged) {
            try {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                // Tabs are hidden and shown rather than replaced, so each tab fragment keeps its
                // instance and state between switches.
                if (targetFragment.isAdded()) {
                    transaction.show(targetFragment);
                } else {
                    transaction.add(R.id.fl_container, targetFragment, tagHelper.getTagForKey(tabKey));
                }
                // Allows the switch even after state has been saved, for example from event
                // callbacks, at the cost that the change may be lost on recreation.
                transaction.commitAllowingStateLoss();
                // If the transaction throws, currentFragment keeps its old value.
                currentFragment = targetFragment;
            } catch (Exception e) {
                e.printStackTrace();
            }
            TabManager.reportTabClick(tabModel);
        }
        // The bar highlight is updated even when the visible fragment did not change.
        tabManager.selectTab(tabKey);
        if (selectedChanged) {
            showAdForTabType(type);
        }
        // 底部tab切换根据type更改状态栏颜色
        StatusBarHelper.applyStatusBar(this, shouldUseDarkStatusBar(type, tabModel.tabExtra), true, StatusBarHelper.NO_COLOR);
        return true;
    }
}

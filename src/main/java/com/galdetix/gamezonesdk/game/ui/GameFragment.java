/*
 * Hosts one game web page in a fragment and relays events between the page, the host activity and
 * the SDK's shared managers. One of the static show factories packs the URL, game code and
 * PageConfig into the arguments. onCreateView then reads them back, builds the GameView with its
 * AgentWeb, and picks one of two loading overlays. Page and bridge callbacks arrive through the
 * GameWebCallback and GameHostCallback methods and are forwarded either to the web view through
 * SdkUtils.callWebJs or to a BaseGameActivity. Unless the fragment is a preload, it also takes
 * part in two shared registries: it points SdkEventManager at its web view and pushes an addiction
 * listener that onDestroyView pops again.
 */
package com.galdetix.gamezonesdk.game.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebLifeCycle;
import com.galdetix.gamezonesdk.GameZoneManager;
import com.galdetix.gamezonesdk.R;
import com.galdetix.gamezonesdk.SdkUtils;
import com.galdetix.gamezonesdk.bean.PageConfig;
import com.galdetix.gamezonesdk.bean.UIConfig;
import com.galdetix.gamezonesdk.core.AddictionListener;
import com.galdetix.gamezonesdk.core.activity.BaseGameActivity;
import com.galdetix.gamezonesdk.core.addiction.AddictionManager;
import com.galdetix.gamezonesdk.jsbridge.GameWebCallback;
import com.galdetix.gamezonesdk.core.view.GameView;
import com.galdetix.gamezonesdk.core.view.GameWebView;
import com.galdetix.gamezonesdk.web.SdkEventManager;
import com.galdetix.gamezonesdk.g.GameHelper;
import com.galdetix.gamezonesdk.host.GameHostCallback;
import com.galdetix.gamezonesdk.utils.StatusBarUtils;

import java.lang.ref.WeakReference;
import java.util.Stack;

import org.json.JSONObject;

/**
 * 游戏页面
 */
public class GameFragment extends Fragment implements GameWebCallback, GameHostCallback, AddictionListener, ComponentCallbacks2 {
    /**
     * Argument keys written by show and read back in onCreateView; the page config travels as a
     * Serializable.
     */
    public static final String KEY_EXTRA_URL = "key_url";
    public static final String KEY_EXTRA_PAGE_CONFIG = "pageConfig";
    public static final String KEY_EXTRA_GAME_CODE = "key_game_code";
    /**
     * Safety net: every showWebViewLoading call schedules a hide after this many milliseconds,
     * even if the page never reports that it finished.
     */
    public static final long HIDE_LOADING_DELAY = 6000L;//6秒后，不管是否加载完成都要隐藏掉加载框
    /**
     * Delay in milliseconds between onPageFinished and hiding the overlay.
     */
    public static final long FINISH_DELAY = 500;
    public AgentWeb mAgentWeb;
    /**
     * Set by the page through listenBackPress and cleared on every page start and finish. While
     * true, back presses go to the page instead of the web history.
     */
    public boolean isListenBack = false;  // 监听返回键
    /**
     * Stays false through the first handleShow, so "initPage" is sent only on later shows, not on
     * the first resume.
     */
    public boolean isResumeCalled = false;

    public GameView mGameView;
    public TextView mTitle;
    public PageConfig pageConfig;
    public FrameLayout mFlWebViewLoading;
    public ImageView mWebViewLoading;
    public View vProgressLoading;
    public ImageView ivProgressLoading;
    public TextView tvProgressTips;
    public FrameLayout mFlWebViewRoot;
    public FrameLayout mFlFixedAdContainer;
    public AnimatorSet animatorSet;
    public AnimationDrawable mLoadingAnimation;

    public String currentUrl;
    /**
     * Empty means no game code. isCanShowWebViewLoading then falls back to pageConfig, and loadUrl
     * compares new codes against this value.
     */
    public String mCurGameCode = "";
    public View customFloatView;
    /**
     * Time in milliseconds of the last accepted status-1 request in controlOverLayoutStatus, used
     * to drop repeats within one second.
     */
    public long lastCreateTime = 0L;

    /**
     * Set only by the show factory before the fragment is attached. A preload skips the page
     * lifecycle calls, the SdkEventManager link and the addiction listener.
     */
    public boolean mIsPreload;
    public boolean mIsSupportSetHeaderMargin;
    /**
     * Set once loadUrl switches to another game. From then on onBackPressed returns false instead
     * of walking the web history.
     */
    public boolean mIsLoadMoreGame;

    /**
     * Creates the shared GameHelper on first use and binds it to this fragment's current activity
     * on every call. It runs from a post in onCreateView, so it happens after the view has been
     * built.
     */
    private void initGameHelper() {
        if (GameHelper.instance == null) {
            GameHelper.instance = new GameHelper();
        }
        GameHelper.instance.attach(getActivity());
    }

    /**
     * Returns the loading drawable from the host's UIConfig, or null when no UIConfig is set. The
     * caller uses it only if it is an AnimationDrawable.
     */
    @Nullable
    private Drawable getHostWebViewLoadingDrawable() {
        UIConfig uiConfig = GameZoneManager.getInstance().uiConfig;
        if (uiConfig != null) {
            return uiConfig.getWebViewLoadingDrawable();
        }
        return null;
    }

    /**
     * Runs on pause and whenever the fragment is hidden. It pauses AgentWeb's lifecycle and,
     * unless this is a preload, calls the "onPause" script. The bridge is told about the change
     * even for preloads.
     */
    private void handleHide() {
        if (null != mAgentWeb) {
            WebLifeCycle lifeCycle = mAgentWeb.getWebLifeCycle();
            if (null != lifeCycle) {
                lifeCycle.onPause();
            }
        }
        if (null != mGameView) {
            if (!mIsPreload) {
                GameWebView webView = mGameView.getWebView();
                if (null != webView) {
                    SdkUtils.callWebJs(webView, "onPause", null);
                }
            }
            if (null != mGameView.xBridge) {
                mGameView.xBridge.onVisibleChanged(false);
            }
        }
    }

    /**
     * Does nothing while the fragment is hidden, so a resume under a hidden state never resumes
     * the page.
     */
    private void handleShow() {
        if (!isHidden()) {
            if (null != mAgentWeb) {
                WebLifeCycle lifeCycle = mAgentWeb.getWebLifeCycle();
                if (null != lifeCycle) {
                    lifeCycle.onResume();
                }
            }
            if (null != mGameView) {
                // Both conditions must hold. Example: on the first onResume isResumeCalled is
                // still false, so this block is skipped; a later onHiddenChanged(false) or a
                // second onResume sends "initPage" and sets SdkEventManager's reference again.
                if (!mIsPreload && isResumeCalled) {
                    GameWebView webView = mGameView.getWebView();
                    if (null != webView) {
                        SdkUtils.callWebJs(webView, "initPage", null);
                    }
                    SdkEventManager eventManager = SdkEventManager.getInstance();
                    GameWebView currentWebView = mGameView.getWebView();
                    if (currentWebView != null) {
                        // A WeakReference, so the shared manager does not keep the web view
                        // reachable after this fragment drops it.
                        eventManager.webViewRef = new WeakReference<>(currentWebView);
                    }
                }
                if (null != mGameView.xBridge) {
                    mGameView.xBridge.onVisibleChanged(true);
                }
            }
        }
    }

    /**
     * Switches the existing web view to another game. Nothing happens if AgentWeb is missing, or
     * if the URL or the code is empty.
     */
    public void loadUrl(String curGameUrl, String curGameCode) {
        if (mAgentWeb != null && !TextUtils.isEmpty(curGameUrl) && !TextUtils.isEmpty(curGameCode)) {
            // Loading the game that is already current does nothing. The code is recorded only
            // when the web view is there, so a missing web view leaves the old code in place.
            if (curGameCode.equals(mCurGameCode)) {
                return;
            }
            if (mAgentWeb.getWebCreator() != null && mAgentWeb.getWebCreator().getWebView() != null) {
                mCurGameCode = curGameCode;
                showWebViewLoading();
                mAgentWeb.getWebCreator().getWebView().loadUrl(curGameUrl);
                // Marks that back presses should leave the fragment instead of returning to the
                // previous game's history.
                mIsLoadMoreGame = true;
            }
        }
    }

    /**
     * Loads a URL without touching the game code or mIsLoadMoreGame, so back navigation still
     * walks the web history.
     */
    public void loadUrl(String url) {
        if (mAgentWeb != null && !TextUtils.isEmpty(url)) {
            showWebViewLoading();
            mAgentWeb.getWebCreator().getWebView().loadUrl(url);
        }
    }

    /**
     * Returns true when the back press was consumed. isFromSys selects type 1 (from the system) or
     * 2 (any other source) in the payload sent to the page. Example: a system back while listening
     * sends {"code":200,"type":1} to "backHandle" and returns true.
     */
    public boolean onBackPressed(boolean isFromSys) {
        GameWebView webView = mGameView == null ? null : mGameView.getWebView();
        if (isListenBack) {
            if (null != webView) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", 200);
                    jsonObject.put("type", isFromSys ? 1 : 2);
                    SdkUtils.callWebJs(webView, "backHandle", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    SdkUtils.logError("GameZone.GAME", "backHandle", "encounter problem");
                }
            }
            // Consumed even when there is no web view to receive "backHandle".
            return true;
        } else {
            // 如果是加载更多游戏，此时应该直接返回，不需要回到webview的上一个页面
            if (mIsLoadMoreGame) {
                return false;
            }
            // With no listener and no game switch, back steps through the web history first; false
            // lets the caller handle it.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }

        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers with the activity first, so onTrimMemory can reach the page during the
        // fragment's life; onDestroyView unregisters it.
        registerComponentCallback();

        Bundle arguments = getArguments();
        if (arguments == null) {
            // Fragments built without show have no arguments and fail here.
            throw new NullPointerException("GameFragment URL is null");
        }
        currentUrl = arguments.getString(KEY_EXTRA_URL);
        currentUrl = SdkUtils.fixUrl(currentUrl);
        String gameCode = arguments.getString(KEY_EXTRA_GAME_CODE);
        if (gameCode != null) {
            // A missing code leaves the empty default, which makes isCanShowWebViewLoading defer
            // to pageConfig.
            mCurGameCode = gameCode;
        }
        if (arguments.containsKey(KEY_EXTRA_PAGE_CONFIG)) {
            pageConfig = (PageConfig) arguments.getSerializable(KEY_EXTRA_PAGE_CONFIG);
        }
        // 如果没传配置信息，使用默认配置信息
        if (pageConfig == null) {
            // A preload passes no config, so it always gets a default PageConfig.
            pageConfig = new PageConfig();
        }
        View rootView = inflater.inflate(R.layout.game_sdk_fragment_webview, container, false);
        initTitleBar(rootView);

        mFlWebViewRoot = rootView.findViewById(R.id.fl_webview_root);

        mFlFixedAdContainer = rootView.findViewById(R.id.game_sdk_fl_fixed_ad_container);
        //页面loading
        mFlWebViewLoading = rootView.findViewById(R.id.fl_fragment_webview_loading);
        mWebViewLoading = rootView.findViewById(R.id.iv_fragment_webview_loading);
        //另一种展示的样式
        vProgressLoading = rootView.findViewById(R.id.layout_fragment_webView_progress);
        ivProgressLoading = rootView.findViewById(R.id.iv_fragment_webview_progress);
        tvProgressTips = rootView.findViewById(R.id.game_sdk_webView_loading_tips);

        // Two overlay styles. With text the rotating progress view is shown; otherwise the image
        // view is shown, using the host drawable if it is an AnimationDrawable. mLoadingAnimation
        // is set only when the image's background ends up as an AnimationDrawable.
        if (isCanShowWebViewLoading()) {
            if (pageConfig.isUseLoadingTxt()) {
                if (!TextUtils.isEmpty(pageConfig.getLoadingTxt())) {
                    tvProgressTips.setText(pageConfig.getLoadingTxt());
                }
                mWebViewLoading.setVisibility(View.GONE);
                vProgressLoading.setVisibility(View.VISIBLE);
            } else {
                mWebViewLoading.setVisibility(View.VISIBLE);
                vProgressLoading.setVisibility(View.GONE);
                Drawable hostDrawable = getHostWebViewLoadingDrawable();
                if (hostDrawable instanceof AnimationDrawable) {
                    mWebViewLoading.setBackground(hostDrawable);
                }
                Drawable drawable = mWebViewLoading.getBackground();
                if (drawable instanceof AnimationDrawable) {
                    mLoadingAnimation = (AnimationDrawable) drawable;
                }
            }
        }

        // The header-margin flag comes from show, and is true only through the three-argument
        // factory.
        mGameView = new GameView(getActivity(), mIsSupportSetHeaderMargin, pageConfig);
        if (mFlWebViewRoot != null) {
            mFlWebViewRoot.addView(mGameView);
        }

        AgentWeb.AgentBuilder agentBuilder = AgentWeb.with(this);

        // The overlay is shown before createAgentWeb, so it covers the page while loading starts.
        showWebViewLoading();

        mAgentWeb = mGameView.createAgentWeb(agentBuilder, currentUrl, pageConfig, this);

        // Makes both the web view and its parent transparent, so what lies behind the fragment
        // shows through.
        if (pageConfig.isTransparentBg() && mGameView.getWebView() != null) {
            ViewParent viewParent = mGameView.getWebView().getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).setBackgroundColor(Color.TRANSPARENT);
            }
            mGameView.getWebView().setBackgroundColor(Color.TRANSPARENT);
        }

        if (!mIsPreload) {
            SdkEventManager eventManager = SdkEventManager.getInstance();
            GameWebView webView = mGameView.getWebView();
            if (webView != null) {
                eventManager.webViewRef = new WeakReference<>(webView);
            }
            mGameView.hostCallback = this;
            AddictionManager addictionManager = GameZoneManager.getInstance().addictionManager;
            if (addictionManager != null) {
                Stack<AddictionListener> listenerStack = addictionManager.listenerStack;
                if (listenerStack != null) {
                    // Pushes a method reference, not the fragment itself; onDestroyView pops the
                    // top entry for non-preloads, so pushes and pops pair by creation and
                    // destruction order.
                    listenerStack.push(this::showAddictedDialog);
                }
            }
        }
        // Posted to the GameView, so it runs later on the UI thread, after onCreateView returns.
        mGameView.post(this::initGameHelper);
        return rootView;
    }

    /**
     * Adds customFloatView to fl_webview_root of GameFragment
     */
    private void attachCustomFloatView() {
        if (customFloatView == null) {
            return;
        }
        // If the view is already in fl_webview_root, nothing changes. If it sits in another
        // parent, it is first removed there and then added here. If it has no parent, it is added
        // directly.
        ViewGroup group = (ViewGroup) customFloatView.getParent();

        if (group != null && group != mFlWebViewRoot) {
            group.removeView(customFloatView);
            group = null;
        }

        if (group != null) {
            return;
        }
        try {
            // Exceptions thrown while adding are printed and ignored, so the page keeps running
            // without the float view.
            mFlWebViewRoot.addView(customFloatView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void addCustomView() {
        // Defers the attach to a later pass on the root's queue.
        mFlWebViewRoot.post(this::attachCustomFloatView);
    }

    /**
     * Regular game page with a float view and the header-margin flag on.
     */
    public static GameFragment show(String url, PageConfig pageConfig, View customFloatView) {
        return show(url, pageConfig, customFloatView, null, false, true);
    }

    /**
     * Preload: no config, no float view, no game code, and the header-margin flag off.
     */
    public static GameFragment showPreload(String url) {
        return show(url, null, null, null, true, false);
    }

    /**
     * Game page for a given code, with no float view and no header margin.
     */
    public static GameFragment show(String url, String code, PageConfig pageConfig) {
        return show(url, pageConfig, null, code, false, false);
    }

    /**
     * The preload, float view and header-margin settings are set on the instance directly; only
     * URL, config and code go into the arguments. A null code is stored as null, which
     * onCreateView treats as no code.
     */
    public static GameFragment show(String url, PageConfig pageConfig, View customFloatView, String code, boolean isPreload, boolean isSupportSetHeaderMargin) {
        GameFragment fragment = new GameFragment();
        fragment.mIsPreload = isPreload;
        fragment.customFloatView = customFloatView;
        fragment.mIsSupportSetHeaderMargin = isSupportSetHeaderMargin;
        Bundle args = new Bundle();
        args.putString(KEY_EXTRA_URL, url);
        if (pageConfig != null) {
            args.putSerializable(KEY_EXTRA_PAGE_CONFIG, pageConfig);
        }
        args.putString(KEY_EXTRA_GAME_CODE, code);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns early if the activity is not alive or no overlay is wanted. Each call queues its own
     * hide after HIDE_LOADING_DELAY.
     */
    private void showWebViewLoading() {
        if (!SdkUtils.isActivityAlive(getActivity()) || !isCanShowWebViewLoading()) {
            return;
        }
        if (mFlWebViewLoading != null) {
            // Starts the frame animation when there is one and it is stopped; any other case falls
            // through to the rotation animator.
            if (mWebViewLoading != null && mLoadingAnimation != null && !mLoadingAnimation.isRunning()) {
                mLoadingAnimation.start();
            } else {
                startProgressAnimator();
            }
            mFlWebViewLoading.setVisibility(View.VISIBLE);
            mFlWebViewLoading.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideWebViewLoading();
                }
            }, HIDE_LOADING_DELAY);
        }
    }

    /**
     * Rotates ivProgressLoading from 0 to 360 degrees once per 1000 ms, repeating without end.
     * Cancelling the set first stops an earlier rotation before the new one is played.
     */
    private void startProgressAnimator() {
        if (null == animatorSet) {
            animatorSet = new AnimatorSet();
        }
        PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat("rotation", 0, 360);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(ivProgressLoading, rotation);
        animator.setRepeatCount(Animation.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animatorSet.cancel();
        animatorSet.play(animator);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    private void stopProgressAnimator() {
        if (null != animatorSet) {
            // The set is dropped, so the next start builds a new one.
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    /**
     * Can run several times, from the 6 s timer, the 500 ms finish delay, page errors and
     * hideLoading; each call stops the running animation and hides the overlay.
     */
    private void hideWebViewLoading() {
        if (!SdkUtils.isActivityAlive(getActivity())) {
            return;
        }
        if (mFlWebViewLoading != null) {
            if (mWebViewLoading != null && mLoadingAnimation != null && mLoadingAnimation.isRunning()) {
                mLoadingAnimation.stop();
            } else {
                stopProgressAnimator();
            }
            mFlWebViewLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 判断当前游戏加载时，是否需要展示webview的loading
     */
    private boolean isCanShowWebViewLoading() {
        // With no game code, the page config decides. With one of the five listed codes, the
        // overlay shows only when this is not a preload. Any other code never gets it. Example: a
        // listed code in a preload gives false.
        if (TextUtils.isEmpty(mCurGameCode)) {
            return pageConfig.isNeedLoading();
        }

        if ("2345zy_walk".equals(mCurGameCode) || "2345zy_farm".equals(mCurGameCode)
                || "2345zy_orchard".equals(mCurGameCode)
                || "2345zy_aquafarm".equals(mCurGameCode)
                || "2345zy_turntablev2".equals(mCurGameCode)) {
            return !mIsPreload;
        }

        return false;
    }

    /**
     * True while the fragment is added to an activity.
     */
    public boolean isValid() {
        return isAdded();
    }

    @Override
    public void addFixedAd(View adView, String adTag, int leftMargin, int topMargin, int width, int height) {
        if (mFlFixedAdContainer == null) {
            return;
        }
        try {
            removeFixedAd(adTag);
            adView.setTag(adTag);
            if (width <= 0) {
                width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (height <= 0) {
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.leftMargin = leftMargin;
            layoutParams.topMargin = topMargin;
            mFlFixedAdContainer.addView(adView, layoutParams);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeFixedAd(String adTag) {
        if (mFlFixedAdContainer == null) {
            return;
        }
        // Removes only the first child whose tag matches, then stops.
        for (int i = 0; i < mFlFixedAdContainer.getChildCount(); i++) {
            View view = mFlFixedAdContainer.getChildAt(i);
            if (view != null && TextUtils.equals(adTag, (String) view.getTag())) {
                mFlFixedAdContainer.removeView(view);
                break;
            }
        }
    }

    @Override
    public boolean closeWindow() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
            return true;
        }
        return false;
    }

    @Override
    public void setRefreshState(boolean pullRefreshEnable, boolean pullEnable) {
        if (mGameView != null) {
            mGameView.setEnableRefresh(pullRefreshEnable);
            mGameView.setEnableOverScrollDrag(pullEnable);
        }
    }

    @Override
    public void setRefreshType(int type) {
        if (mGameView != null) {
            // Type 0 turns reload-on-refresh on; every other value turns it off.
            mGameView.setRefreshReload(0 == type);
        }
    }

    @Override
    public GameWebView getWebview() {
        if (mGameView != null) {
            return mGameView.getWebView();
        }
        return null;
    }

    @Override
    public boolean handleBack() {
        return onBackPressed(true);
    }

    @Override
    public void onPageError() {
        if (SdkUtils.isActivityAlive(getActivity())) {
            hideWebViewLoading();
        }
    }

    @Override
    public void onReceiveTitle(String title) {
        FragmentActivity activity = getActivity();
        if (pageConfig != null) {
            // The title is only touched when the config has a title bar and the view was found. A
            // title that fails shouldShowTitle becomes INVISIBLE, which keeps its space in the
            // bar.
            if (pageConfig.hasTitleBar() && mTitle != null) {
                if (shouldShowTitle(title)) {
                    mTitle.setVisibility(View.VISIBLE);
                    mTitle.setText(title);
                } else {
                    mTitle.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Forwards every title to a BaseGameActivity, whether or not it was shown here.
        if (activity instanceof BaseGameActivity) {
            ((BaseGameActivity) activity).onReceiveTitle(title);
        }
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void hideLoading() {
        hideWebViewLoading();
    }

    @Override
    public void listenBackPress(boolean isListen) {
        // Set by the page; onPageStart and onPageFinished reset it, so each new page must ask
        // again.
        isListenBack = isListen;
    }


    @Override
    public void onPageStart() {
        isListenBack = false;
    }

    @Override
    public void onPageFinished() {
        isListenBack = false;
        //等待500ms后再隐藏
        if (mFlWebViewLoading != null) {
            // Posted on the overlay container, so nothing is scheduled if it is null; the hide
            // itself checks again that the activity is alive.
            mFlWebViewLoading.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideWebViewLoading();
                }
            }, FINISH_DELAY);
        }
    }

    @Override
    public void onSwitchGame(String gameCode, int isForceLogin, String extraData, String uiData) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseGameActivity) {
            ((BaseGameActivity) activity).onJsSwitchGame(gameCode, isForceLogin, extraData, uiData);
        }
    }

    /**
     * 控制游戏浮层页面在webview页面的状态
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void controlOverLayoutStatus(int status) {
        // Status 1 attaches the float view, ignoring repeats within one second. Status 2 shows it
        // at its normal position. Status 3 moves it left by the root's width, for example −1080 px
        // for a 1080 px root, taking it off screen. Any other value is ignored.
        if (customFloatView == null || mFlWebViewRoot == null) {
            return;
        }
        switch (status) {
            case 1:
                long curTime = System.currentTimeMillis();
                // Example: accepted at t=0 ms, a call at t=600 ms is dropped, and one at t=1200 ms
                // goes through.
                if (curTime - lastCreateTime < 1000) {
                    return;
                }
                lastCreateTime = curTime;
                addCustomView();
                break;
            case 2:
                // Status 2 and 3 act only on a view that has a parent and is attached to a window.
                if (customFloatView.getParent() == null || !customFloatView.isAttachedToWindow()) {
                    return;
                }
                customFloatView.setVisibility(View.VISIBLE);
                customFloatView.setTranslationX(0);
                break;
            case 3:
                if (customFloatView.getParent() == null || !customFloatView.isAttachedToWindow()) {
                    return;
                }
                customFloatView.setTranslationX(-mFlWebViewRoot.getWidth());
                break;
        }
    }

    /**
     * Only takes effect on the next status-1 attach.
     */
    public void setCustomFloatView(View customFloatView) {
        this.customFloatView = customFloatView;
    }

    /**
     * 检查页面title是否应该显示在titlebar
     */
    public boolean shouldShowTitle(String title) {
        return !(TextUtils.isEmpty(title)
                || title.startsWith("http")
                || title.startsWith("game")
                || title.startsWith("mobads") || title.startsWith("magic2345"));
    }

    @Override
    public void showWarnDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseGameActivity) {
            ((BaseGameActivity) activity).showExitGameDialog();
        }
    }

    @Override
    public void onSeriesShow(boolean isShow) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseGameActivity) {
            ((BaseGameActivity) activity).onJsShowSeries(isShow);
        }
    }

    /**
     * Hides the bar when the config has none. Otherwise StatusBarUtils adjusts the bar, and a
     * non-zero UIConfig background or title color replaces the layout default.
     */
    private void initTitleBar(View rootView) {
        ViewGroup rlTitle = rootView.findViewById(R.id.rl_game_sdk_titleBar);

        if (!pageConfig.hasTitleBar()) {
            rlTitle.setVisibility(View.GONE);
        } else {
            StatusBarUtils.setTitleBar(getActivity(), rlTitle);
            UIConfig uiConfig = GameZoneManager.getInstance().uiConfig;

            rlTitle.setVisibility(View.VISIBLE);
            mTitle = rootView.findViewById(R.id.tv_game_sdk_title);

            if (uiConfig != null) {
                if (uiConfig.getBackgroundColor() != 0) {
                    rlTitle.setBackgroundColor(uiConfig.getBackgroundColor());
                }
                if (mTitle != null && uiConfig.getTitleTextColor() != 0) {
                    mTitle.setTextColor(uiConfig.getTitleTextColor());
                }
            }
        }
    }

    @Override
    public void onResume() {
        // handleShow runs before the flag is set; that order is what leaves out "initPage" on the
        // first resume.
        handleShow();
        isResumeCalled = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        handleHide();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Undoes onCreateView's work. AgentWeb is destroyed, the GameView drops its listener and
        // bridge, and the root is emptied, which also releases any float view.
        super.onDestroyView();
        unregisterComponentCallback();
        if (null != mAgentWeb) {
            mAgentWeb.destroy();
        }
        if (mGameView != null) {
            mGameView.listener = null;
            mGameView.xBridge = null;
            mGameView = null;
        }
        if (mFlWebViewRoot != null) {
            mFlWebViewRoot.removeAllViews();
        }
        if (!mIsPreload) {
            AddictionManager addictionManager = GameZoneManager.getInstance().addictionManager;
            if (addictionManager != null) {
                Stack<AddictionListener> listenerStack = addictionManager.listenerStack;
                if (listenerStack != null && !listenerStack.isEmpty()) {
                    // Pops the top entry, which matches this fragment's push only if fragments are
                    // destroyed in reverse creation order.
                    addictionManager.listenerStack.pop();
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing use the same paths as pause and resume.
        if (hidden)
            handleHide();
        else
            handleShow();
    }

    @Override
    public void onTrimMemory(int level) {
        if (mGameView != null) {
            GameWebView webView = mGameView.getWebView();
            if (webView != null) {
                try {
                    JSONObject result = new JSONObject();
                    result.put("level", level);
                    SdkUtils.callWebJs(webView, "onTrimMemory", result.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void registerComponentCallback() {
        // Registration needs a live activity; unregistering checks only that the activity is not
        // null.
        if (SdkUtils.isActivityAlive(getActivity())) {
            Activity activity = getActivity();
            activity.registerComponentCallbacks(this);
        }
    }

    private void unregisterComponentCallback() {
        if (getActivity() != null) {
            Activity activity = getActivity();
            activity.unregisterComponentCallbacks(this);
        }
    }

    @Override
    public void showAddictedDialog(int level) {
        if (mGameView != null) {
            GameWebView webView = mGameView.getWebView();
            if (webView != null) {
                try {
                    JSONObject result = new JSONObject();
                    result.put("status", level);
                    SdkUtils.callWebJs(webView, "showAddictedDialog", result.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

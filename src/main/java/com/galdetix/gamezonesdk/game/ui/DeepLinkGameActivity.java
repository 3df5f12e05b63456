/*
 * Shows a game page opened from a deep link. getOpenParmaFromIntent reads the URI query parameters
 * into fields, initView finds the loading and error views, and initData shows the loading screen
 * and posts loadData. loadData enforces login first, then shows a known URL, requests game info
 * from the server through DeepLinkPresenter, falls back to the gameUrl parameter, or shows the
 * error page. A pending login is tracked in mGoToLogin, so onResume retries after the user
 * returns, and that flag is saved with the instance state.
 */
package com.galdetix.gamezonesdk.game.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.galdetix.gamezonesdk.GameZoneManager;
import com.galdetix.gamezonesdk.R;
import com.galdetix.gamezonesdk.SdkUtils;
import com.galdetix.gamezonesdk.bean.DeviceInfo;
import com.galdetix.gamezonesdk.bean.UIConfig;
import com.galdetix.gamezonesdk.core.DeepLinkView;
import com.galdetix.gamezonesdk.core.DeviceCallback;
import com.galdetix.gamezonesdk.core.activity.BaseGameActivity;
import com.galdetix.gamezonesdk.core.presenter.DeepLinkPresenter;
import com.galdetix.gamezonesdk.game.LoginCallback;
import com.galdetix.gamezonesdk.request.GameInfoCallback;
import com.galdetix.gamezonesdk.g.AppUtils;
import com.galdetix.gamezonesdk.g.HttpPoster;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 游戏详情页
 */
public class DeepLinkGameActivity extends BaseGameActivity implements DeepLinkView {

    /** 传入参数：游戏CODE值 */
    private static final String KEY_PARAM_GAME_CODE = "gameCode";
    /** 传入参数：游戏详情地址 */
    private static final String KEY_PARAM_GAME_URL = "gameUrl";
    /** 传入参数：额外信息 */
    private static final String KEY_PARAM_EXTRA_DATA = "extraData";
    /** 是否强制登录<br>0 否; 1 是 */
    private static final String KEY_PARAM_IS_FORCE_LOGIN = "isForceLogin";
    /** 传入参数：ui配置数据 */
    private static final String KEY_PARAM_UI_DATA = "uiData";

    /** 存储是否已跳转到登录页 */
    private static final String KEY_IS_GO_TO_LOGIN = "save_is_go_to_login";
    /** 存储是否需要强制登陆 */
    private static final String KEY_IS_FORCE_LOGIN = "save_is_force_login";

    /** 是否已跳转到登录页 */
    public boolean mGoToLogin;
    /**
     * Fallback page address from the gameUrl query parameter. loadData uses it only when mLoadUrl
     * is empty and the game-code request cannot be made, and it is the only source reload uses.
     */
    public String mGameUrl = "";
    /** 额外数据 */
    public String mExtraData = "";
    /**
     * 是否需要强制登录
     * true：需要
     */
    public boolean mForceLogin;

    /**
     * Checked first by loadData; nothing in this class assigns it beyond its empty initial value.
     */
    public String mLoadUrl = "";

    /**
     * 错误页
     * 在加载网络出错或数据错误时显示
     * 当加载网络loading出现时，该页不出现
     */
    public View mErrorLayout;
    /**
     * 载入中的布局
     * 当需要显示载入时，该布局出现
     */
    public View mLoadingLayout;
    /** 网页载入中的动画界面 */
    public ImageView mLoadingView;
    /**
     * 网页载入中动画资源
     */
    public AnimationDrawable mLoadingAnimation;

    /**
     * initData always creates a fresh one, while onResume and checkLogin create one only if none
     * exists, so checkLogin has made it non-null before loadData reaches the request branch.
     */
    public DeepLinkPresenter mPresenter;
    /**
     * Value of the extend query parameter; when non-empty, loadGameUrl appends it to every URL it
     * shows.
     */
    public String mExtend;

    /**
     * Fills fields from the query parameters of the intent URI; with no intent nothing changes and
     * the fields keep their initial values.
     */
    @Override
    public void getOpenParmaFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            mFirstGameCode = SdkUtils.getQueryParameter(data, KEY_PARAM_GAME_CODE);
            // 表示服务端的区分字段
            mExtend = SdkUtils.getQueryParameter(data, "extend");
            // Normalizes a missing game code to "" so the later isEmpty checks and the request map
            // see a string.
            if (mFirstGameCode == null) {
                mFirstGameCode = "";
            }
            mGameUrl = SdkUtils.getQueryParameter(data, KEY_PARAM_GAME_URL);
            mExtraData = SdkUtils.getQueryParameter(data, KEY_PARAM_EXTRA_DATA);
            String isForceLogin = SdkUtils.getQueryParameter(data, KEY_PARAM_IS_FORCE_LOGIN);
            // Compared against 1, the same value passed as parseInt's second argument, so for
            // example isForceLogin=0 turns forced login off.
            mForceLogin = SdkUtils.parseInt(isForceLogin, 1) == 1;
            String uiData = SdkUtils.getQueryParameter(data, KEY_PARAM_UI_DATA);
            if (!TextUtils.isEmpty(uiData)) {
                try {
                    // uiData is a JSON object read with optInt defaults: an empty {} gives full
                    // screen, back style 0, no title bar, no status-bar cover and deep status bar
                    // colour true, because that key is inverted (0 means true).
                    JSONObject jsonObject = new JSONObject(uiData);
                    isFullScreen = jsonObject.optInt("key_full_screen", 1) == 1;
                    mBackStyle = jsonObject.optInt("key_back_style", 0);
                    mHasTitleBar = jsonObject.optInt("key_show_title_bar", 0) == 1;
                    mDeepStatusBarColor = jsonObject.optInt("key_deep_status_bar_color", 0) == 0;
                    mStatusBarCover = jsonObject.optInt("key_status_bar_cover", 0) == 1;
                } catch (Exception e) {
                    // Malformed JSON throws in the constructor before any field is assigned, so
                    // the UI fields keep their earlier values.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Missing view ids leave the fields null, and every later user of them checks for null.
     */
    @Override
    public void initView() {
        mErrorLayout = findViewById(R.id.game_sdk_error_layout);
        //加载中界面
        mLoadingLayout = findViewById(R.id.game_sdk_loading_layout);
        mLoadingView = findViewById(R.id.iv_game_sdk_loading);
        if (mLoadingView != null) {
            Drawable webViewLoadingDrawable = null;
            UIConfig uiConfig = GameZoneManager.getInstance().uiConfig;
            if (uiConfig != null) {
                webViewLoadingDrawable = uiConfig.getWebViewLoadingDrawable();
            }

            // A configured drawable replaces the layout's background only if it animates.
            // mLoadingAnimation is then taken from whatever background results, so a static image
            // leaves it null and no animation is started or stopped.
            if (webViewLoadingDrawable instanceof AnimationDrawable) {
                mLoadingView.setBackgroundDrawable(webViewLoadingDrawable);
            }
            Drawable background = mLoadingView.getBackground();
            if (background instanceof AnimationDrawable) {
                mLoadingAnimation = (AnimationDrawable) background;
            }
        }
    }

    @Override
    public void initData() {
        // Shows the loading layout and starts its animation at once, before any data request is
        // made.
        if (SdkUtils.isActivityValid(this)) {
            if (mLoadingLayout != null) {
                if (mLoadingView != null && mLoadingAnimation != null) {
                    if (!mLoadingAnimation.isRunning()) {
                        mLoadingAnimation.start();
                    }
                }
                mLoadingLayout.setVisibility(View.VISIBLE);
            }
        }
        // Must exist before the posted loadData runs, since the request branch wraps it in
        // GameInfoCallback.
        mPresenter = new DeepLinkPresenter(this);
        //布局完成后再加载数据
        if (mRoot != null) {
            // Posting to the root view defers loadData until after the current layout pass; with a
            // null mRoot, loadData is not started from here.
            mRoot.post(new Runnable() {
                @Override
                public void run() {
                    loadData(true);
                }
            });
        }
    }

    /**
     * goToLogin is true on the first load and false on the retry after login, where a
     * still-missing cookie under forced login closes the activity. After login the sources are
     * tried in priority order: mLoadUrl, then a server request, then the gameUrl parameter, then
     * the error page with an event saying whether the network was missing.
     */
    public final void loadData(boolean goToLogin) {
        if (!checkLogin(goToLogin, mForceLogin)) {
            return;
        }
        if (!TextUtils.isEmpty(mLoadUrl)) {
            //展示当前url
            loadGameUrl(mLoadUrl);
        } else if (!TextUtils.isEmpty(mFirstGameCode) && SdkUtils.isNetworkAvailable()) {
            if (mPresenter != null) {
                String cookieI = getCookieI();
                SdkUtils.onEvent("deeplink_open#request");
                GameInfoCallback callback = new GameInfoCallback(mPresenter);
                // visitorId starts empty, so it always comes from the device callback's uid, or
                // stays "" when no callback or device info is available.
                String visitorId = "";
                if (TextUtils.isEmpty(visitorId)) {
                    DeviceCallback provider = GameZoneManager.getInstance().deviceCallback;
                    DeviceInfo info = provider == null ? null : provider.getDeviceInfo();
                    visitorId = info != null ? info.getUid() : "";
                }
                // Empty strings replace missing values for the first three keys, while hostChannel
                // is passed through as it is.
                HashMap<String, String> map = new HashMap<>();
                map.put("gameCode", TextUtils.isEmpty(mFirstGameCode) ? "" : mFirstGameCode);
                map.put("extraData", TextUtils.isEmpty(mExtraData) ? "" : mExtraData);
                map.put("cookieI", TextUtils.isEmpty(cookieI) ? "" : cookieI);
                map.put("visitorId", visitorId);
                map.put("hostChannel", GameZoneManager.getInstance().extraInfo);
                map.put("appVersion", "" + AppUtils.getAppVersion());
                map.put("sdkVersion", "" + GameZoneManager.getInstance().getSdkVersion());
                map.put("androidVersion", "" + Build.VERSION.RELEASE);
                // The response goes to GameInfoCallback wrapping the presenter; this branch does
                // not hide the loading view itself.
                HttpPoster.postForm("https://www.gamecenter.example/amusement/externalApi/gameInfo", map, callback);
            }
        } else if (!TextUtils.isEmpty(mGameUrl)) {
            loadGameUrl(mGameUrl);
        } else {
            if (!SdkUtils.isNetworkAvailable()) {
                SdkUtils.onEvent("deeplink_open#error##no_net");
            } else {
                SdkUtils.onEvent("deeplink_open#request_error", "deeplink_invalid_data");
            }
            hideLoading();
            showError();
        }
    }

    /**
     * Retries loading after a return from login. The flag is cleared first so the retry fires once
     * per login attempt, then the user cookie is updated, and loadData(false) closes the activity
     * if forced login still finds no cookie.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter == null) {
            this.mPresenter = new DeepLinkPresenter(this);
        }
        if (this.mGoToLogin) {
            this.mGoToLogin = false;
            updateUserCookie();
            loadData(false);
        }
    }

    /**
     * Returns true when login is not forced or a cookie exists; otherwise it returns false. With
     * goToLogin true it sets mGoToLogin and asks the registered LoginCallback to open login, and
     * with goToLogin false it finishes the activity. If no LoginCallback is registered, mGoToLogin
     * is still set and the loading view stays up.
     */
    public final boolean checkLogin(boolean goToLogin, boolean forceLogin) {
        if (this.mPresenter == null) {
            this.mPresenter = new DeepLinkPresenter(this);

        }
        if (!forceLogin || !TextUtils.isEmpty(getCookie())) {
            return true;
        }
        if (goToLogin) {
            this.mGoToLogin = true;
            LoginCallback loginCallback = GameZoneManager.getInstance().loginCallback;
            if (loginCallback != null) {
                loginCallback.gotoLogin(this);
            }
        } else {
            finish();
        }
        return false;
    }

    /**
     * 关闭加载页面
     */
    public void hideLoading() {
        if (SdkUtils.isActivityValid(this)) {
            if (mLoadingLayout != null) {
                if (mLoadingView != null && mLoadingAnimation != null) {
                    if (mLoadingAnimation.isRunning()) {
                        mLoadingAnimation.stop();
                    }
                }
                mLoadingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示错误页面
     */
    public void showError() {
        // The deeplink_show_error event is recorded on each call, but only when the error layout
        // exists.
        if (!SdkUtils.isActivityValid(this)) {
            return;
        }
        if (mErrorLayout != null) {
            SdkUtils.onEvent("deeplink_show_error");
            mErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves the pending-login flag with the forced-login setting so onRestoreState can tell
     * whether the activity was recreated while the user was away at a forced login.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean(KEY_IS_GO_TO_LOGIN, mGoToLogin);
            outState.putBoolean(KEY_IS_FORCE_LOGIN, mForceLogin);
        }
    }
    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            boolean isGo = savedInstanceState.getBoolean(KEY_IS_GO_TO_LOGIN, false);
            boolean isForce = savedInstanceState.getBoolean(KEY_IS_FORCE_LOGIN, mForceLogin);
            if (isGo && isForce && TextUtils.isEmpty(getCookie())) {
                finish();
            }
        }
    }
    /**
     * 刷新web页面
     */
    public void reload() {
        // Retries only the gameUrl parameter; it neither repeats the game-code server request nor
        // uses mLoadUrl.
        if (!SdkUtils.isActivityValid(this)) {
            return;
        }
        if (!TextUtils.isEmpty(mGameUrl)) {
            loadGameUrl(mGameUrl);
        } else {
            hideLoading();
            showError();
        }
    }

    /**
     * An empty result from composeUrl routes to the error page. Otherwise extend is appended, the
     * loading and error views are hidden, and showFragment receives the URL together with the
     * first game code.
     */
    public final void loadGameUrl(String url) {
        String composedUrl = composeUrl(url);
        if (!TextUtils.isEmpty(composedUrl)) {
            if (!TextUtils.isEmpty(mExtend)) {
                composedUrl = SdkUtils.appendParam(composedUrl, "extend", mExtend);
            }
            hideLoading();
            if (SdkUtils.isActivityValid(this) && mErrorLayout != null) {
                mErrorLayout.setVisibility(View.GONE);
            }
            showFragment(composedUrl, mFirstGameCode);
        } else {
            hideLoading();
            showError();
        }
    }


    /**
     * Records the deeplink_open#enter event as a side effect, so each call counts as one entry.
     */
    @Override
    public int getContentLayoutId() {
        SdkUtils.onEvent("deeplink_open#enter");
        return R.layout.game_sdk_layout_activity_game_deeplink;
    }

}

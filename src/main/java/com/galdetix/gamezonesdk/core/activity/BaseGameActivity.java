/*
 * A static weak reference remembers one resident series game, so onJsSwitchGame can bring that
 * instance to front instead of opening a new DeepLinkGameActivity. Window flags are read in
 * onCreate right after getOpenParmaFromIntent, so subclasses must set them there. The login cookie
 * is cached in mCookie before layout and init, and composeUrl applies that snapshot to each URL.
 * showFragment reuses a valid GameFragment rather than stacking a new one.
 */
package com.galdetix.gamezonesdk.core.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galdetix.gamezonesdk.GameZoneManager;
import com.galdetix.gamezonesdk.R;
import com.galdetix.gamezonesdk.SdkUtils;
import com.galdetix.gamezonesdk.bean.PageConfig;
import com.galdetix.gamezonesdk.g.CookieUtils;
import com.galdetix.gamezonesdk.game.ui.DeepLinkGameActivity;
import com.galdetix.gamezonesdk.game.ui.GameFragment;

import java.lang.ref.WeakReference;

/**
 * 全屏游戏页的基类：按打开参数设置窗口，把游戏页（GameFragment）放进 game_sdk_fragment_container。
 * 创建时依次调用 getOpenParmaFromIntent、setContentView(getContentLayoutId())、onRestoreState、
 * initView、initData。
 * 串游：作为常驻游戏打开的串游游戏记为常驻游戏；页面切换到常驻游戏时回到它，切换到其它游戏时打开
 * 深链游戏页，切换前按需确认；当前游戏不是常驻游戏时随之关闭。
 */
public abstract class BaseGameActivity extends FragmentActivity {
    /**
     * Shared by all instances and weak so a finished activity can be collected, which is why
     * readers null-check get() and also check validity.
     */
    private static WeakReference<BaseGameActivity> residentGame;

    /**
     * These window fields take effect only if set inside getOpenParmaFromIntent; changing them
     * later does not touch the window.
     */
    public boolean isFullScreen;
    public boolean mHasTitleBar = true;
    public boolean mDeepStatusBarColor = true;
    public boolean mStatusBarCover;
    public int mBackStyle;
    public boolean mIsTransparent;
    /**
     * Toggled by the page through onJsShowSeries; together with mIsGameResident, it decides in
     * tryLoadSeriesGame whether this instance becomes resident.
     */
    public boolean mIsSeriesGame;
    public boolean mIsGameResident;
    /**
     * When true and mSwitchConfirm is also set, switching to another game first asks for
     * confirmation.
     */
    public boolean mPreGameResident;
    public boolean mSwitchConfirm;
    public boolean mPreload;
    public String mFirstGameCode = "";
    /**
     * Compared with the requested gameCode in onJsSwitchGame to route back to the resident
     * instance.
     */
    public String mResidentGameCode = "";
    public View mRoot;
    /**
     * Snapshot of the login cookie used by composeUrl, not the live value from getCookie; it is
     * refreshed only by updateUserCookie.
     */
    public String mCookie = "";

    public abstract void getOpenParmaFromIntent();

    public abstract int getContentLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void onRestoreState(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOpenParmaFromIntent();
        if (isFullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Starts from the current flags and ORs new ones in, so flags set elsewhere are kept.
        int flags = getWindow().getDecorView().getSystemUiVisibility();
        if (mStatusBarCover) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // The light status bar flag exists only from API 23, hence the version check.
        if (!mDeepStatusBarColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
        // Runs before setContentView and initData, so URLs composed during initialization already
        // get the cookie.
        updateUserCookie();
        setContentView(getContentLayoutId());
        // The layout must contain game_sdk_root, otherwise mRoot is null.
        mRoot = findViewById(R.id.game_sdk_root);
        onRestoreState(savedInstanceState);
        initView();
        initData();
    }

    private GameFragment currentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.game_sdk_fragment_container);
        // A fragment that is not a GameFragment, or that reports !isValid(), counts as absent.
        return fragment instanceof GameFragment && ((GameFragment) fragment).isValid() ? (GameFragment) fragment : null;
    }

    /** 已有游戏页时在其中换成这个游戏，否则新建游戏页。 */
    public void showFragment(String url, String gameCode) {
        GameFragment current = currentFragment();
        if (current != null) {
            // Reuses the fragment and its web view, and the existing page config stays.
            current.loadUrl(url, gameCode);
            return;
        }
        // Only title bar and transparency come from the activity; every other PageConfig field
        // keeps its default, e.g. needLoading true.
        PageConfig config = new PageConfig().setHasTitleBar(mHasTitleBar).setTransparentBg(mIsTransparent);
        // commitAllowingStateLoss lets this run even after onSaveInstanceState, but then the
        // transaction may be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.game_sdk_fragment_container, GameFragment.show(url, gameCode, config))
                .commitAllowingStateLoss();
    }

    public void tryLoadSeriesGame() {
        // A later call from another resident series game replaces the previous reference.
        if (mIsSeriesGame && mIsGameResident) {
            residentGame = new WeakReference<>(this);
        }
    }

    public String getCookie() {
        return GameZoneManager.getInstance().getLoginCookie();
    }

    /** 登录 cookie 里的 I。 */
    public String getCookieI() {
        return CookieUtils.getValue(getCookie(), "I");
    }

    public void updateUserCookie() {
        mCookie = getCookie();
    }

    /** 补全地址，并把登录 cookie 设给它。 */
    public String composeUrl(String url) {
        String fixed = SdkUtils.fixUrl(url);
        // Nothing is written when the fixed URL or the cached cookie is empty, and the URL is
        // returned either way.
        if (!TextUtils.isEmpty(fixed) && !TextUtils.isEmpty(mCookie)) {
            CookieManager cookieManager = CookieManager.getInstance();
            // Splitting on "; " matches the separator of CookieUtils.formatCookie, so "I=1; U=2"
            // sets two cookies for the URL.
            for (String pair : mCookie.split("; ")) {
                cookieManager.setCookie(fixed, pair);
            }
        }
        return fixed;
    }

    public void onReceiveTitle(String title) {
        setTitle(title);
    }

    public void onJsShowSeries(boolean isShow) {
        mIsSeriesGame = isShow;
    }

    public void onJsSwitchGame(String gameCode, int isForceLogin, String extraData, String uiData) {
        BaseGameActivity resident = residentGame == null ? null : residentGame.get();
        // The resident must be another, still valid instance whose resident code matches;
        // otherwise the method opens a deep-link page.
        if (resident != null && resident != this && SdkUtils.isActivityValid(resident)
                && TextUtils.equals(gameCode, resident.mResidentGameCode)) {
            // REORDER_TO_FRONT brings the existing instance forward instead of creating a new one.
            startActivity(new Intent(this, resident.getClass()).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            finishUnlessResident();
            return;
        }
        Uri.Builder link = new Uri.Builder().appendQueryParameter("gameCode", gameCode)
                .appendQueryParameter("isForceLogin", String.valueOf(Math.max(isForceLogin, 0)));
        if (!TextUtils.isEmpty(extraData)) {
            link.appendQueryParameter("extraData", extraData);
        }
        if (!TextUtils.isEmpty(uiData)) {
            link.appendQueryParameter("uiData", uiData);
        }
        // Deferred so the same open-and-finish step can run at once or from the dialog's OK
        // button, while cancel leaves the current game open.
        Runnable open = () -> {
            startActivity(new Intent(this, DeepLinkGameActivity.class).setData(link.build()));
            finishUnlessResident();
        };
        if (mSwitchConfirm && mPreGameResident) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.game_sdk_switch_game_tips)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> open.run())
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            open.run();
        }
    }

    private void finishUnlessResident() {
        // A resident game stays alive in the back stack so it can be reordered to front later.
        if (!mIsGameResident) {
            finish();
        }
    }

    public void showExitGameDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.game_sdk_exit_game_tips)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onBackPressed() {
        GameFragment current = currentFragment();
        // The fragment handles back first, and the activity handles it only if the fragment
        // returns false or there is no valid fragment.
        if (current == null || !current.onBackPressed(true)) {
            super.onBackPressed();
        }
    }
}

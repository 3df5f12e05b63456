/*
 * Hosts a game page whose settings travel as intent extras. The static show overloads fill in
 * defaults and all end in one builder, which packs the URL, screen and title-bar flags,
 * orientation, transparency and optional JSON data, then starts the activity.
 * getOpenParmaFromIntent reads the same extras back, parses the JSON for the series, resident,
 * switch-confirm and preload flags and the game code, and locks the orientation. initData then
 * hands the URL and game code to showFragment.
 */
package com.galdetix.gamezonesdk.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.galdetix.gamezonesdk.R;
import com.galdetix.gamezonesdk.SdkUtils;
import com.galdetix.gamezonesdk.core.activity.BaseGameActivity;

import org.json.JSONObject;

/**
 * 游戏页面
 */
public class GameActivity extends BaseGameActivity {

    //传入参数：游戏CODE值
    public static final String KEY_EXTRA_GAME_CODE = "gameCode";
    /**
     * Page URL from key_url; getStringExtra leaves it null when the extra is absent, and
     * showFragment then receives null.
     */
    public String mUrl = "";
    // flag标志用于是否开启横屏
    public boolean mIsLandscape = false;
    //是否透明
    public static final String KEY_EXTRA_IS_TRANSPARENT = "isTransparent";
    public static final String KEY_EXTRA_COLOR = "gameColor";
    public static final String KEY_EXTRA_IS_LANDSCAPE = "isLandscape";
    public static final String KEY_EXTRA_URL = "key_url";
    //是否是串游游戏
    public static final String KEY_EXTRA_SERIES_GAME = "isSeriesGame";
    //表示当前游戏是否需要作为常驻游戏【0 否;1 是】
    public static final String KEY_EXTRA_CUR_GAME_RESIDENT = "isCurGameResident";
    //表示之前有没有创建过常驻游戏【0 否;1 是】
    public static final String KEY_EXTRA_PRE_GAME_RESIDENT = "isPreGameResident";
    //表示之前有没有创建过常驻游戏时，切换游戏的时候是否需要做提示【0 不需要;1 需要】
    public static final String KEY_EXTRA_SWITCH_CONFIRM = "isSwitchConfirm";
    //是否需要预加载【0 不需要;1 需要】
    public static final String KEY_EXTRA_PRELOAD = "isPreload";
    // 设置屏幕方向
    private void setOrientation() {
        // Locks portrait unless landscape was requested, so the page never follows device
        // rotation.
        setRequestedOrientation(mIsLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Shortest overload: title bar on, no status-bar cover, deep status bar colour, portrait and
     * opaque.
     */
    public static void show(String url, boolean isFullScreen, int backStyle, Context context,
                            String jsonData) {
        show(url, isFullScreen, true, false, true, backStyle, context, jsonData);
    }

    /**
     * Same defaults as the shortest overload, but with the caller's orientation.
     */
    public static void show(String url, boolean isFullScreen, int backStyle, boolean isLandscape, Context context,
                            String jsonData) {
        show(url, isFullScreen, true, false, true, backStyle, isLandscape, context, jsonData);

    }

    public static void show(
            String url,
            boolean isFullScreen,
            boolean hasTitleBar,
            boolean statusCover,
            boolean deepStatus,
            int backStyle,
            Context context,
            String jsonData
    ) {
        show(url, isFullScreen, hasTitleBar, statusCover, deepStatus, backStyle, false, context, jsonData);
    }

    /**
     * Adds the orientation and leaves transparency off.
     */
    public static void show(
            String url,
            boolean isFullScreen,
            boolean hasTitleBar,
            boolean statusCover,
            boolean deepStatus,
            int backStyle,
            boolean isLandscape,
            Context context,
            String jsonData
    ) {
        show(url, isFullScreen, hasTitleBar, statusCover, deepStatus, backStyle, isLandscape, false, context, jsonData);

    }

    /**
     * Every overload ends here; a null context or an empty URL makes it return without starting
     * anything.
     */
    public static void show(
            String url,
            boolean isFullScreen,
            boolean hasTitleBar,
            boolean statusCover,
            boolean deepStatus,
            int backStyle,
            boolean isLandscape,
            boolean isTransparent,
            Context context,
            String jsonData
    ) {
        SdkUtils.log("GameZone.GAME", "show, url = " + url);
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent i = new Intent(context, GameActivity.class);
        i.putExtra(KEY_EXTRA_URL, url);
        i.putExtra("key_full_screen", isFullScreen);
        i.putExtra("key_show_title_bar", hasTitleBar);
        i.putExtra("key_status_bar_cover", statusCover);
        i.putExtra("key_deep_status_bar_color", deepStatus);
        i.putExtra("key_back_style", backStyle);
        i.putExtra(KEY_EXTRA_IS_LANDSCAPE, isLandscape);
        i.putExtra(KEY_EXTRA_IS_TRANSPARENT, isTransparent);
        // key_json_data is left out when empty, which getOpenParmaFromIntent treats the same as
        // absent.
        if (!TextUtils.isEmpty(jsonData)) {
            i.putExtra("key_json_data", jsonData);
        }
        // A non-Activity context such as the application context needs NEW_TASK to start an
        // activity; setFlags replaces flags rather than adding to them, and the intent has none
        // yet.
        if (!(context instanceof Activity)) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        }
        context.startActivity(i);
    }

    @Override
    public void getOpenParmaFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mUrl = intent.getStringExtra(KEY_EXTRA_URL);
            // Missing extras fall back to the same values the shortest show overload passes,
            // except key_full_screen, which every show call supplies explicitly.
            isFullScreen = intent.getBooleanExtra("key_full_screen", false);
            mHasTitleBar = intent.getBooleanExtra("key_show_title_bar", true);
            mDeepStatusBarColor = intent.getBooleanExtra("key_deep_status_bar_color", true);
            mStatusBarCover = intent.getBooleanExtra("key_status_bar_cover", false);
            mBackStyle = intent.getIntExtra("key_back_style", 0);
            mIsLandscape = intent.getBooleanExtra(KEY_EXTRA_IS_LANDSCAPE, false);
            mIsTransparent = intent.getBooleanExtra(KEY_EXTRA_IS_TRANSPARENT, false);
            String jsonDataStr = intent.getStringExtra("key_json_data");
            if (!TextUtils.isEmpty(jsonDataStr)) {
                try {
                    // Example: {"gameCode":"g1","isCurGameResident":1} sets mFirstGameCode to
                    // "g1", marks it resident and copies it to mResidentGameCode, while the other
                    // flags become false.
                    JSONObject jsonObject = new JSONObject(jsonDataStr);
                    mIsSeriesGame = jsonObject.optInt(KEY_EXTRA_SERIES_GAME, 0) == 1;
                    mIsGameResident = jsonObject.optInt(KEY_EXTRA_CUR_GAME_RESIDENT, 0) == 1;
                    mPreGameResident = jsonObject.optInt(KEY_EXTRA_PRE_GAME_RESIDENT, 0) == 1;
                    mSwitchConfirm = jsonObject.optInt(KEY_EXTRA_SWITCH_CONFIRM, 0) == 1;
                    mPreload = jsonObject.optInt(KEY_EXTRA_PRELOAD, 0) == 1;
                    mFirstGameCode = jsonObject.optString(KEY_EXTRA_GAME_CODE, "");
                    if (mIsGameResident) {
                        mResidentGameCode = mFirstGameCode;
                    }
                } catch (Exception e) {
                    // Malformed JSON throws in the constructor before any field changes, so the
                    // JSON-derived fields keep their earlier values.
                    e.printStackTrace();
                }
            }
        } else {
            // Same values as reading an intent with no extras, except that mUrl becomes "" rather
            // than null.
            mUrl = "";
            isFullScreen = false;
            mHasTitleBar = true;
            mDeepStatusBarColor = true;
            mStatusBarCover = false;
            mBackStyle = 0;
            mIsLandscape = false;
            mIsTransparent = false;
        }

        // Runs on both branches, so the orientation is always locked, portrait by default.
        setOrientation();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.game_sdk_layout_activity_game;
    }

    @Override
    public void initView() {
        tryLoadSeriesGame();
    }

    @Override
    public void initData() {
        showFragment(mUrl, mFirstGameCode);
    }

    /**
     * Empty: this class saves no state of its own, so there is nothing to restore.
     */
    @Override
    public void onRestoreState(Bundle savedInstanceState) {

    }


}

package com.galdetix.gamezonesdk.testing;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.galdetix.gamezonesdk.GameSDK;
import com.galdetix.gamezonesdk.GameZoneManager;
import com.galdetix.gamezonesdk.bean.LoginInfo;
import com.galdetix.gamezonesdk.bean.PublicUserInfo;
import com.galdetix.gamezonesdk.game.IAdConfigCallback;
import com.galdetix.gamezonesdk.game.IConfigCallback;
import com.galdetix.gamezonesdk.game.LoginCallback;
import com.galdetix.gamezonesdk.game.ad.GameAbsBannerAdListener;
import com.galdetix.gamezonesdk.game.ad.GameAbsFullVideoAdListener;
import com.galdetix.gamezonesdk.game.ad.GameAbsInterstitialAdListener;
import com.galdetix.gamezonesdk.game.ad.GameAbsInterstitialFullAdListener;
import com.galdetix.gamezonesdk.game.ad.GameAbsNativeAdListener;
import com.galdetix.gamezonesdk.game.ad.GameAbsRewardVideoAdListener;
import com.galdetix.gamezonesdk.game.ad.GameAbsSplashAdListener;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The host a test hands the SDK until the app's GameSdkHelper is in: the login state it is set to,
 * and an ad side that records each load (the listener and its ids) so the test can play the ad's events.
 */
public class TestGameHost implements IConfigCallback, IAdConfigCallback, LoginCallback {
    public boolean loggedIn;
    public final List<String> adLoads = new ArrayList<>();
    public GameAbsRewardVideoAdListener rewardVideo;
    public GameAbsInterstitialAdListener interstitial;

    /** A fresh SDK set up with this host, as the app does at start. */
    public static TestGameHost install() {
        GameZoneManager.instance = null;
        TestGameHost host = new TestGameHost();
        GameSDK.init("test-app", "test-host", RuntimeEnvironment.getApplication());
        GameSDK.setLoginCallback(host);
        GameSDK.setConfigCallback(host);
        GameSDK.setAdConfigCallback(host);
        return host;
    }

    @Override
    public LoginInfo getLoginInfo() {
        LoginInfo info = new LoginInfo();
        info.setCookie(loggedIn ? "I=10001; name=player" : "");
        info.setToken(loggedIn ? "local-session-10001" : "");
        return info;
    }

    @Override
    public PublicUserInfo getPublicUserInfo() {
        if (!loggedIn) {
            return null;
        }
        PublicUserInfo info = new PublicUserInfo();
        info.setPassId("10001");
        info.setWxNick("player");
        info.setWxProfilePhoto("https://img.example/player.png");
        return info;
    }

    @Override
    public void gotoLogin(Context context) {
    }

    @Override
    public boolean isLogin() {
        return loggedIn;
    }

    @Override
    public boolean shouldConvertUrl() {
        return false;
    }

    @Override
    public String convertUrl(String oldURL, String type) {
        return oldURL;
    }

    @Override
    public void saveData(String key, String value) {
    }

    @Override
    public String getData(String key) {
        return "";
    }

    @Override
    public void removeData(String key) {
    }

    @Override
    public void openHostWebPage(String url, String title) {
    }

    @Override
    public void loadFullScreenSplash(Activity activity, String id, int timeout, GameAbsSplashAdListener callback) {
        adLoads.add("splash " + id);
    }

    @Override
    public void loadSplash(Activity activity, String id, ViewGroup splashContainer, int loadTimeOut, int fetchDelay, int skipContainerWidth, GameAbsSplashAdListener callback) {
        adLoads.add("splash " + id);
    }

    @Override
    public void loadBanner(Activity activity, String id, String sdkId, int expectImageWidth, int expectImageHeight, ViewGroup adContainer, GameAbsBannerAdListener callback) {
        adLoads.add("banner " + id);
    }

    @Override
    public void loadInterstitial(Activity activity, String id, String sdkId, GameAbsInterstitialAdListener interstitialCallback) {
        adLoads.add("interstitial " + id + " " + sdkId);
        interstitial = interstitialCallback;
    }

    @Override
    public void loadInterstitialFullVideo(Activity activity, String id, int screenOrientation, int videoOrientation, GameAbsInterstitialFullAdListener callback) {
        adLoads.add("interstitialFull " + id);
    }

    @Override
    public boolean loadFullVideo(Activity activity, String id, String userId, GameAbsFullVideoAdListener fullVideoCallback, GameAbsInterstitialAdListener fallbackInterstitialCallback) {
        adLoads.add("fullVideo " + id);
        return true;
    }

    @Override
    public void loadNativeExpress(Activity activity, String id, String adNum, int constraintLayoutWidth, int adViewWidth, GameAbsNativeAdListener callback) {
        adLoads.add("nativeExpress " + id);
    }

    @Override
    public void loadDrawFeed(Activity activity, String id, String adNum, int screenWidth, int drawImageAdViewWidth, GameAbsNativeAdListener callback) {
        adLoads.add("drawFeed " + id);
    }

    @Override
    public void loadRewardVideo(Activity activity, String appId, String id, int screenOrient, String extra, GameAbsRewardVideoAdListener callback) {
        adLoads.add("rewardVideo " + appId + " " + id);
        rewardVideo = callback;
    }
}

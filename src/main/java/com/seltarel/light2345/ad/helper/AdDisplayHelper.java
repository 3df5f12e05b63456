/*
 * Decides whether a splash ad may be shown and shows it through AdManager. checkCommonAdCondition
 * applies shared rules to the config from AdConfigManager: the ad switch, a daily show limit that
 * resets on a new day, and a minimum gap since the last show. A cold start adds a check that this
 * is not the first launch after an update, through showOpenScreenAd. A hot start adds an
 * activity-type filter, a hot-start switch and a background-time threshold in tryShowHotStartAd,
 * which opens HotStartAdActivity. showAd attaches an AdView to the decor view and loads a splash
 * into its container. It maps SDK events to IAdShowCallback and records the show count and time on
 * each show, which feed the next condition check.
 */
package com.seltarel.light2345.ad.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.galdetix.epermission.PermissionActivity;
import com.orhanobut.logger.Logger;
import com.seltarel.light2345.ad.HotStartAdActivity;
import com.seltarel.light2345.ad.OpenScreenAdActivity;
import com.seltarel.light2345.ad.bean.AdConfig;
import com.seltarel.light2345.ad.interfaces.IAdShowCallback;
import com.seltarel.light2345.ad.view.AdView;
import com.seltarel.light2345.baseservice.service.AccountServiceProxy;
import com.seltarel.light2345.baseservice.statistics.EventBuilder;
import com.seltarel.light2345.baseservice.statistics.StatisticsReporter;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.DensityUtils;
import com.seltarel.light2345.baseservice.utils.PackageUtil;
import com.seltarel.light2345.baseservice.utils.PrefsUtils;
import com.seltarel.light2345.permission.PermissionChangedActivity;
import com.seltarel.light2345.sdk.ad.AdManager;
import com.seltarel.light2345.sdk.ad.AdStatusListener;

/*
 * 广告展示管理类
 *
 * */
public class AdDisplayHelper {
    private static final String TAG = "t3je";
    /**
     * Fallback of 600000 ms (10 minutes), written into the config when the show or hot-start
     * interval is 0.
     */
    private static final int DEFAULT_INTERVAL_MS = 10 * 60 * 1000;
    /**
     * Fallback SDK load timeout of 3000 ms, written into the config when the configured timeout is
     * 0.
     */
    private static final int DEFAULT_SDK_TIMEOUT_MS = 3 * 1000;
    /**
     * Replaced on every showAd call, so the helper only holds the latest view.
     */
    private AdView adView;

    /**
     * 判断热启动时是否满足开屏广告条件
     *
     * @param appInBackgroundTime 应用在后台的时长
     * @return true, 可以显示；False,不可以显示
     */
    private boolean checkHotStartCondition(Activity context, long appInBackgroundTime) {
        // The checks run in this order and stop at the first failure: an alive activity, not a
        // launch, ad, permission or account page, the common conditions, the hot-start switch,
        // then the background time.
        if (!ActivityUtils.isAlive(context)) {
            Logger.t(TAG).d("checkHotStartCondition,context check failed");
            return false;
        }

        // This compares exact classes with ==, so subclasses of these activities are not excluded.
        Class<?> clazz = context.getClass();
        if (OpenScreenAdActivity.class == clazz
                || HotStartAdActivity.class == clazz
                || PermissionChangedActivity.class == clazz
                || PermissionActivity.class == clazz
                || AccountServiceProxy.isAccountPage(clazz)) {
            Logger.t(TAG).d("checkHotStartCondition,adConfig is null");
            return false;
        }

        if(!checkCommonAdCondition()){
            return false;
        }

        // checkCommonAdCondition above has already returned false if getAdConfig gave null.
        AdConfig adConfig = AdConfigManager.getInstance().getAdConfig();
        boolean hotStartEnable = adConfig.isAdHotStartEnable();
        if (!hotStartEnable) {
            Logger.t(TAG).d("checkHotStartCondition,isAdHotStartEnable is false");
            return false;
        }

        // An interval of 0 is replaced in the config by 10 minutes. For example, 5 minutes in the
        // background gives 300000 > 600000, which is false, so no ad.
        if (adConfig.getAdHotStartInterval() == 0) adConfig.setAdHotStartInterval(DEFAULT_INTERVAL_MS);
        // Strictly greater, so a background time equal to the interval does not pass.
        boolean intervalPassed = appInBackgroundTime > adConfig.getAdHotStartInterval();
        if (!intervalPassed) {
            Logger.t(TAG).d("checkHotStartCondition,appInBackgroundTime fail,appInBackgroundTime:" + appInBackgroundTime
                    + ",adHotStartInterval:" + adConfig.getAdHotStartInterval());
        }
        return intervalPassed;
    }

    /**
     * 判断通用的开屏广告条件
     * 每天展示的次数，两次展示最小间隔时间
     */
    public boolean checkCommonAdCondition(){
        // A null config or a disabled ad fails at once, before any count or time is read.
        AdConfig adConfig = AdConfigManager.getInstance().getAdConfig();
        if(adConfig == null){
            Logger.t(TAG).d("checkCommonAdCondition，adConfig is null");
            return false;
        }

        if(!adConfig.isAdEnable()){
            Logger.t(TAG).d("checkCommonAdCondition，adEnable is false");
            return false;
        }

        // The count is read before the day check. A stale day resets both the stored count and
        // this local copy to 0.
        int todayAdShowCount = AdConfigManager.getInstance().getTodayShowCount();
        //日期不对，清零
        if (!AdConfigManager.getInstance().isToday()) {
            AdConfigManager.getInstance().resetTodayShowCount();
            todayAdShowCount = 0;
        }
        // A limit of 0 means no daily cap. With a limit of 3 and 3 shows today, the ad is blocked
        // until the day changes.
        if(adConfig.getAdDayCountLimit() != 0 && todayAdShowCount >= adConfig.getAdDayCountLimit()){
            Logger.t(TAG).d("checkCommonAdCondition，adDayCountLimit：" + adConfig.getAdDayCountLimit() + ",todayAdShowCount:" + todayAdShowCount);
            return false;
        }

        if (adConfig.getAdShowInterval() == 0) adConfig.setAdShowInterval(DEFAULT_INTERVAL_MS);
        // With abs, a saved time later than the clock counts by its distance too. For example, a
        // last show 4 minutes ago with the default interval gives 240000 > 600000, which is false.
        long timeSpan = Math.abs(System.currentTimeMillis() - AdConfigManager.getInstance().getLastShowTime());
        boolean intervalPassed = timeSpan > adConfig.getAdShowInterval();
        if (intervalPassed) {
            Logger.t(TAG).d("checkCommonAdCondition，pass");
            return true;
        } else {
            Logger.t(TAG).d("checkCommonAdCondition，adShowInterval check fail，time：" + timeSpan + ",adShowInterval:" + adConfig.getAdShowInterval());
            return false;
        }
    }

    /**
     * 显示开屏广告(展示完成回调)
     */
    public void showOpenScreenAd(Activity context, IAdShowCallback showCallback) {
        // A null callback returns without showing anything or reporting.
        if (showCallback == null) return;
        // When the conditions fail, the callback gets onNoAdShow right away instead of an ad.
        if(checkOpenScreenAdCondition(context)){
            showAd(context, showCallback, false);
        }else {
            showCallback.onNoAdShow();
        }
    }

    private boolean checkOpenScreenAdCondition(Activity context){
        if (!ActivityUtils.isValid(context)) {
            Logger.t(TAG).d("checkOpenScreenAdCondition，context failed");
            return false;
        }

        if(checkCommonAdCondition()){
            //判断是否覆盖安装启动
            if (!isFirstLaunchAfterUpdateApp(context)) {
                return true;
            }
            Logger.t(TAG).d("checkOpenScreenAdCondition，failed，isFirstLaunchAfterUpdateApp");
        }

        return false;
    }

    /**
     * 尝试显示热启动广告
     */
    public void tryShowHotStartAd(Activity context, long appInBackgroundTime) {
        if (checkHotStartCondition(context, appInBackgroundTime)) {
            // The hot-start ad runs in its own activity, started from the activity now in front.
            context.startActivity(new Intent(context, HotStartAdActivity.class));
            reportStatistic("kpyrqd", "", "cs");
        }
    }

    /**
     * 显示广告(展示完成回调)
     */
    public void showAd(Activity context, IAdShowCallback showCallback, boolean isHotStart) {
        Logger.t(TAG).d("showAd," + (isHotStart ? "hotStart Ad" : "openScreen Ad"));
        // Returns with no callback at all when the activity is not alive or the callback is null.
        if (!ActivityUtils.isAlive(context)) return;
        if (showCallback == null) return;
        AdConfig adConfig = AdConfigManager.getInstance().getAdConfig();
        if (adConfig == null) {
            showCallback.onNoAdShow();
            return;
        }

        if (adConfig.getAdSdkTimeout() == 0) adConfig.setAdSdkTimeout(DEFAULT_SDK_TIMEOUT_MS);

        // A new AdView is attached to the decor view on every call.
        adView = new AdView(context);
        adView.addToDecorView();
        int width = DensityUtils.getScreenWidth();
        double adHeightRatio = 0.5;
        // 表示广告图片高度占屏幕高度的50%
        int height = (int) (DensityUtils.getScreenHeight() * adHeightRatio);
        // The listener maps SDK events: a show records the count and time, a skip becomes
        // onSkipClick, a click becomes onSdkAdClick, both error kinds become onAdFail, and a close
        // becomes onSdkAdTimeFinish.
        AdManager.getInstance().loadSplash(context, AdManager.getInstance().getSplashAdId(),adView.getAdContainer(), width,height,
            adConfig.getAdSdkTimeout(), new AdStatusListener(){
            @Override
            public void onShown() {
                // The count and time are saved on show. These are the values the daily limit and
                // interval checks read.
                super.onShown();
                //显示开屏广告的次数加1
                AdConfigManager.getInstance().increaseShowCount();
                //保存开屏广告展示的时间
                AdConfigManager.getInstance().saveShowTime();
                reportStatistic("kpysdk", "", "bg");
                reportStatistic("kpyhz", "", "bg");
            }

            @Override
            public void onSkipped() {
                // The SDK's skip is passed on to the caller as a skip click, which ends the ad
                // flow.
                super.onSkipped();
                if (showCallback != null) {
                    showCallback.onSkipClick();
                }
            }

            @Override
            public void onClick() {
                super.onClick();
                if (showCallback != null) {
                    showCallback.onSdkAdClick();
                }
                reportStatistic("kpysdk", "image", "dj");
                reportStatistic("kpyhz", "image", "dj");
            }

            @Override
            public void onShowError(int errorCode, String errorMsg) {
                super.onShowError(errorCode, errorMsg);
                // Show errors and load errors take the same path: onAdFail, a kpysdk timeout
                // report, and a failure event for the hot-start or launch page.
                if (showCallback != null) {
                    showCallback.onAdFail(errorMsg);
                }
                reportStatistic("kpysdk", "timeout", "cs");

                if(isHotStart){
                    EventBuilder.create().module("kpgg").page("rqdgg").location("sdkad").event("zssb").send();
                }else{
                    EventBuilder.create().module("kpgg").page("kpqdy").location("sdkad").event("zssb").send();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                if (showCallback != null) {
                    showCallback.onAdFail(errorMsg);
                }
                reportStatistic("kpysdk", "timeout", "cs");

                if(isHotStart){
                    EventBuilder.create().module("kpgg").page("rqdgg").location("sdkad").event("zssb").send();
                }else{
                    EventBuilder.create().module("kpgg").page("kpqdy").location("sdkad").event("zssb").send();
                }
            }

            @Override
            public void onClose() {
                // A close is reported as time finish, and that ends the ad flow for the
                // open-screen activity.
                super.onClose();
                if (showCallback != null) {
                    showCallback.onSdkAdTimeFinish();
                }
            }
        });

        // These reports are sent once loadSplash returns, whatever the ad's later outcome.
        StatisticsReporter.report(ActivityUtils.getAppContext(), "qd", "kpgg", "bg");
        if(isHotStart){
            EventBuilder.create().module("kpgg").page("rqdgg").location("sdkad").event("bg").send();
        }else{
            EventBuilder.create().module("kpgg").page("kpqdy").location("sdkad").event("bg").send();
        }
    }

    /**
     * 是否覆盖安装启动
     */
    private boolean isFirstLaunchAfterUpdateApp(Context context) {
        // Compares the package's lastUpdateTime with the value saved under install_cover_time. A
        // first install saves it and returns false. A different value is saved and returns true
        // once, and a matching value returns false. Null package info returns false and saves
        // nothing.
        PackageInfo packageInfo = PackageUtil.getPackageInfo(context);
        if (packageInfo != null) {
            if (PackageUtil.isFirstInstall(context)) {
                Logger.t(TAG).d("isFirstLaunchAfterUpdateApp，first install");
                //第一次安装App设置安装或更新后第一次启动的时间为安装时间
                PrefsUtils.putLong("install_cover_time", packageInfo.lastUpdateTime);
                return false;
            } else {
                if (packageInfo.lastUpdateTime != PrefsUtils.getLong("install_cover_time", 0L)) {
                    PrefsUtils.putLong("install_cover_time", packageInfo.lastUpdateTime);
                    //同一个包本地上次保存的安装时间和本次包的lastUpdateTime不同,则认为是覆盖安装
                    return true;
                }
            }
        }
        return false;
    }

    private void reportStatistic(String page, String location, String event) {
        // Every event from this helper is sent under module kpgg, with the page, location and
        // event given by the caller.
        EventBuilder.create()
                .module("kpgg")
                .page(page)
                .location(location)
                .event(event)
                .send();
    }
}

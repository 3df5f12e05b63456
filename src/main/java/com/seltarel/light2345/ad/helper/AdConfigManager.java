/*
 * Keeps the launch-ad policy and a display log in SpUtils; the policy is cached in memory after
 * its first read, while count, day and last-show time are read from storage on every call.
 */
package com.seltarel.light2345.ad.helper;

import android.text.TextUtils;

import com.seltarel.light2345.ad.bean.AdConfig;
import com.seltarel.light2345.baseservice.utils.JsonUtils;
import com.seltarel.light2345.baseservice.utils.SpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 开屏广告策略与展示记录（当天次数、计数的日期、上次展示时间），都存在本地，跨启动保留：
 * 本次启动拿到的新策略从下次判断起生效。
 */
public class AdConfigManager {

    private static final String KEY_AD_CONFIG = "ad_config";
    private static final String KEY_SHOW_COUNT = "ad_show_count";
    private static final String KEY_SHOW_DAY = "ad_show_day";
    private static final String KEY_LAST_SHOW_TIME = "ad_last_show_time";

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private AdConfig adConfig;

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return 从未取到过策略时为 null
     */
    public synchronized AdConfig getAdConfig() {
        // Loads once; if storage is empty it stays null and storage is checked again on the next
        // call.
        if (adConfig == null) {
            String json = SpUtils.getString(KEY_AD_CONFIG);
            if (!TextUtils.isEmpty(json)) {
                adConfig = JsonUtils.fromJson(json, AdConfig.class);
            }
        }
        return adConfig;
    }

    public synchronized void setAdConfig(AdConfig config) {
        adConfig = config;
        // Also overwrites the stored JSON, so the newest successful policy survives a restart.
        SpUtils.putString(KEY_AD_CONFIG, JsonUtils.toJson(config));
    }

    public int getTodayShowCount() {
        // Returns the stored count whichever day it was written; pair it with isToday.
        return (int) SpUtils.getLong(KEY_SHOW_COUNT, 0);
    }

    /**
     * 记录的展示次数是否是今天的
     */
    public boolean isToday() {
        return TextUtils.equals(today(), SpUtils.getString(KEY_SHOW_DAY));
    }

    public void resetTodayShowCount() {
        SpUtils.putLong(KEY_SHOW_COUNT, 0);
        SpUtils.putString(KEY_SHOW_DAY, today());
    }

    public void increaseShowCount() {
        // A count from an earlier day starts over: a stored 3 for today becomes 4, but a stored 3
        // from an earlier day becomes 1.
        int count = isToday() ? getTodayShowCount() : 0;
        SpUtils.putLong(KEY_SHOW_COUNT, count + 1);
        SpUtils.putString(KEY_SHOW_DAY, today());
    }

    public long getLastShowTime() {
        return SpUtils.getLong(KEY_LAST_SHOW_TIME, 0L);
    }

    public void saveShowTime() {
        SpUtils.putLong(KEY_LAST_SHOW_TIME, System.currentTimeMillis());
    }

    private static String today() {
        // Calendar day in the device time zone; Locale.US keeps the digits ASCII so stored and
        // fresh strings compare equal.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}

/*
 * Host hook that answers the page through the given jsbridge CallBackFunction.
 */
package com.galdetix.gamezonesdk.game;

import android.content.Context;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 宿主的每日任务：页面查询每日任务时由宿主回复。
 */
public interface DailyTaskDialogListener {
    void queryDailyTasks(Context context, CallBackFunction callback);
}

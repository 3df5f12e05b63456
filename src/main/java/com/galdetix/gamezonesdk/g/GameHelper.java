/*
 * The shared instance keeps the activity passed to attach, and currentActivity returns null if
 * there is no instance or attached activity, or the activity was collected.
 */
package com.galdetix.gamezonesdk.g;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * 当前游戏页所在的 Activity（弱引用），供没有页面上下文的调用打开界面。
 */
public class GameHelper {
    /**
     * Never assigned in this class, so currentActivity returns null until something sets it.
     */
    public static GameHelper instance;

    private WeakReference<FragmentActivity> activityRef;

    public void attach(FragmentActivity activity) {
        // attach(null) clears the reference, and each attach replaces the previous activity.
        activityRef = activity == null ? null : new WeakReference<>(activity);
    }

    public static Activity currentActivity() {
        return instance == null || instance.activityRef == null ? null : instance.activityRef.get();
    }
}

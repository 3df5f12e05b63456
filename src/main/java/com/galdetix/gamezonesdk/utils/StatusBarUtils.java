/*
 * setTitleBar reads the decor view's layout flags and, only when fullscreen layout is set,
 * replaces the title bar's top padding with the height from getStatusBarHeight.
 */
package com.galdetix.gamezonesdk.utils;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

/**
 * 状态栏：页面内容延伸到状态栏下面时，标题栏让出状态栏的高度。
 */
public class StatusBarUtils {

    public static void setTitleBar(FragmentActivity activity, ViewGroup titleBar) {
        if (activity == null || titleBar == null) {
            return;
        }
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        if ((flags & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0) {
            // Only the top padding changes, and calling it twice sets the same top padding rather
            // than doubling it.
            titleBar.setPadding(titleBar.getPaddingLeft(), getStatusBarHeight(activity.getResources()),
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}

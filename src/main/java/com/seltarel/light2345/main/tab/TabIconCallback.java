/*
 * Glide target for one tab icon. When Glide delivers the drawable, it is set on the ImageView
 * given to the constructor.
 */
package com.seltarel.light2345.main.tab;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 把加载到的 tab 图标放进 tab 的图标；加载失败时图标保留占位图。
 */
public class TabIconCallback extends CustomTarget<Drawable> {

    private final ImageView iconView;

    public TabIconCallback(TabManager tabManager, ImageView iconView) {
        this.iconView = iconView;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        iconView.setImageDrawable(resource);
    }

    /**
     * Left empty, so when Glide clears this target the view keeps its last image instead of being
     * reset.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}

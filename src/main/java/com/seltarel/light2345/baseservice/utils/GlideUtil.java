package com.seltarel.light2345.baseservice.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

public final class GlideUtil {

    private GlideUtil() {
    }

    /**
     * Loads the image at url and hands it to target (for example a tab icon callback).
     */
    public static void loadImage(Context context, String url, Target<Drawable> target) {
        Glide.with(context).load(url).into(target);
    }
}

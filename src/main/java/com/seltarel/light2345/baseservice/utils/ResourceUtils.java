/*
 * Thin wrappers that read colors, strings, drawables and resource ids through the given context.
 * Colors and drawables go through ContextCompat so the same calls work on older API levels.
 */
package com.seltarel.light2345.baseservice.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static String getString(Context context, int stringRes) {
        return context.getString(stringRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /** The id of the app resource name of type defType, 0 when there is none. */
    public static int getIdentifier(Context context, String name, String defType) {
        // The lookup is limited to this app's own package: ("ic_back", "drawable") gives the id of
        // R.drawable.ic_back if such a drawable exists, otherwise 0.
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }
}

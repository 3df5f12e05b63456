package com.seltarel.light2345.baseservice.base;

import android.app.Activity;

import com.seltarel.light2345.baseservice.utils.ActivityUtils;

/**
 * The app's Application delegate as the rest of the code reaches it. The one instance is the
 * delegate the Application creates (a subclass of {@link AbstractApplicationLike}).
 */
public class BaseApplicationLike {

    private static BaseApplicationLike sInstance;

    protected BaseApplicationLike() {
        sInstance = this;
    }

    public static BaseApplicationLike getInstance() {
        return sInstance;
    }

    /**
     * @return the activity on top, or null when none is alive: a tapped link's activity, still in its
     * onCreate, is not on top yet
     */
    public Activity getTopActivity() {
        return ActivityUtils.getResumedActivity();
    }
}

package com.seltarel.light2345.baseservice.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application and its live activities, tracked through ActivityLifecycleCallbacks that
 * {@link #init(Application)} registers at start. The top activity is the one resumed last (or
 * created last, before any resume); a destroyed activity leaves the list, so the one below it
 * becomes the top again.
 */
public class ActivityUtils {

    private static Application sApplication;
    private static final List<Activity> sActivities = new ArrayList<>();
    private static final List<Activity> sResumed = new ArrayList<>();

    /**
     * Called once from the Application's start, which has no activity yet.
     */
    public static void init(Application application) {
        sApplication = application;
        sActivities.clear();
        sResumed.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                moveToTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                moveToTop(activity);
                sResumed.remove(activity);
                sResumed.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                sActivities.remove(activity);
                sResumed.remove(activity);
            }
        });
    }

    private static void moveToTop(Activity activity) {
        sActivities.remove(activity);
        sActivities.add(activity);
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Context getAppContext() {
        return getApplication();
    }

    public static Context getContext() {
        return getApplication();
    }

    public static Application getApp() {
        return getApplication();
    }

    /**
     * @return the top activity, or null when none is alive
     */
    public static Activity getTopActivity() {
        return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
    }

    /**
     * @return the activity resumed last that is not destroyed, or null when none is (an activity
     * still in its onCreate is not one)
     */
    public static Activity getResumedActivity() {
        return sResumed.isEmpty() ? null : sResumed.get(sResumed.size() - 1);
    }

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    /**
     * @return the top activity, or the Application when no activity is alive
     */
    public static Context getCurrentContext() {
        Activity top = getTopActivity();
        return top != null ? top : getApplication();
    }

    /**
     * @return true only for an activity that is neither finishing nor destroyed
     */
    public static boolean isActivityAlive(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isAlive(Activity activity) {
        return isActivityAlive(activity);
    }

    public static boolean isValid(Activity activity) {
        return isActivityAlive(activity);
    }

    public static boolean isActivityValid(Activity activity) {
        return isActivityAlive(activity);
    }

    /**
     * @return true for a non-null context that is not a finishing or destroyed activity
     */
    public static boolean isContextValid(Context context) {
        return context != null && (!(context instanceof Activity) || isActivityAlive(context));
    }

    public static boolean isContextAlive(Context context) {
        return isContextValid(context);
    }
}

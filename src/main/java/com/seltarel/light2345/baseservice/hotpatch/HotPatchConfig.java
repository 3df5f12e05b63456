package com.seltarel.light2345.baseservice.hotpatch;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltarel.light2345.baseservice.utils.ActivityUtils;

/**
 * The patch record, kept in the settings file "hotpatch": the patch file, its version and its
 * state. A downloaded patch is recorded with no state; {@link HotPatchHelper#load} makes it
 * pending, and the next start of the app makes it applied.
 */
public class HotPatchConfig {

    static final String PREFS_NAME = "hotpatch";
    static final String KEY_FILE = "file";
    static final String KEY_VERSION_NAME = "versionName";
    static final String KEY_VERSION_CODE = "versionCode";
    static final String KEY_STATE = "state";
    static final String STATE_PENDING = "pending";
    static final String STATE_APPLIED = "applied";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(ActivityUtils.getApplication());
    }

    static boolean hasState(String state) {
        return state.equals(prefs().getString(KEY_STATE, ""));
    }

    /**
     * Called at each start of the app: a pending patch takes effect now.
     */
    public static void onAppStart() {
        if (hasState(STATE_PENDING)) {
            prefs().edit().putString(KEY_STATE, STATE_APPLIED).apply();
        }
    }

    public static boolean isPatchApplied() {
        return hasState(STATE_APPLIED);
    }

    public static String getPatchVersionName() {
        return prefs().getString(KEY_VERSION_NAME, "");
    }

    public static int getPatchVersionCode() {
        return prefs().getInt(KEY_VERSION_CODE, 0);
    }
}

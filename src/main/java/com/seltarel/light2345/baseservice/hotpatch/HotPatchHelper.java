package com.seltarel.light2345.baseservice.hotpatch;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;

import java.io.File;

/**
 * Loads the patch recorded in {@link HotPatchConfig}, and restarts the app so that a pending
 * patch takes effect.
 */
public class HotPatchHelper {

    private static final String TAG = "HotPatch";

    /**
     * A recorded patch that is not loaded yet becomes pending when its file exists; a record
     * whose file is gone is dropped.
     */
    public void load(Application application) {
        SharedPreferences prefs = HotPatchConfig.prefs(application);
        String path = prefs.getString(HotPatchConfig.KEY_FILE, "");
        if (TextUtils.isEmpty(path) || !TextUtils.isEmpty(prefs.getString(HotPatchConfig.KEY_STATE, ""))) {
            return;
        }
        if (!new File(path).isFile()) {
            Logger.t(TAG).w("patch file missing: " + path);
            prefs.edit().clear().apply();
            return;
        }
        prefs.edit().putString(HotPatchConfig.KEY_STATE, HotPatchConfig.STATE_PENDING).apply();
        Logger.t(TAG).i("patch loaded, pending restart: " + prefs.getString(HotPatchConfig.KEY_VERSION_NAME, ""));
    }

    public static boolean isPatchPending() {
        return HotPatchConfig.hasState(HotPatchConfig.STATE_PENDING);
    }

    /**
     * Starts the launcher activity in a new task and ends this process.
     */
    public static void restartApp() {
        Application app = ActivityUtils.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            app.startActivity(intent);
        }
        Process.killProcess(Process.myPid());
    }
}

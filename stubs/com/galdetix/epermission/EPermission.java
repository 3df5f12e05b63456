package com.galdetix.epermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.galdetix.epermission.callback.PermissionCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Replacement for the galdetix EPermission SDK: runtime permission requests through the platform.
 * request() answers at once when every permission is already granted; otherwise it opens
 * PermissionActivity, which asks the system and reports the answer to the callback. With debug on,
 * requests and answers are logged.
 */
public class EPermission {

    private static final String TAG = "EPermission";
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_REQUEST_ID = "request_id";

    private static boolean debug;
    private static Context appContext;
    private static final SparseArray<PermissionCallback> pending = new SparseArray<>();
    private static int lastRequestId;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Asks for the permissions not granted yet; needs init() first. */
    public static void request(PermissionCallback callback, String... permissions) {
        List<String> denied = deniedOf(appContext, Arrays.asList(permissions));
        log("request " + Arrays.toString(permissions) + ", not granted yet " + denied);
        if (denied.isEmpty()) {
            callback.onGranted();
            return;
        }
        int requestId = ++lastRequestId;
        pending.put(requestId, callback);
        Intent intent = new Intent(appContext, PermissionActivity.class)
                .putExtra(EXTRA_PERMISSIONS, denied.toArray(new String[0]))
                .putExtra(EXTRA_REQUEST_ID, requestId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    static List<String> deniedOf(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** PermissionActivity's answer for a request: the permissions still not granted. */
    static void onResult(int requestId, List<String> denied) {
        PermissionCallback callback = pending.get(requestId);
        pending.remove(requestId);
        log("answer to request " + requestId + ", denied " + denied);
        if (callback == null) {
            return;
        }
        if (denied.isEmpty()) {
            callback.onGranted();
        } else {
            callback.onDenied(denied);
        }
    }

    private static void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}

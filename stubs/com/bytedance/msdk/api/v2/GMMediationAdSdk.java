/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the SDK's entry. There is no config to fetch: the
   config counts as loaded just after initialize, on the main thread, and every registered callback is answered once
   then (or right away, posted, when registered later). */
package com.bytedance.msdk.api.v2;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.PlaceholderAd;

import java.util.ArrayList;
import java.util.List;

public final class GMMediationAdSdk {
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();
    private static boolean initialized;
    private static boolean configLoaded;

    private GMMediationAdSdk() {
    }

    public static synchronized void initialize(Context context, GMAdConfig config) {
        if (!initialized) {
            initialized = true;
            PlaceholderAd.post(GMMediationAdSdk::configLoaded);
        }
    }

    public static synchronized boolean configLoadSuccess() {
        return configLoaded;
    }

    public static synchronized void registerConfigCallback(GMSettingConfigCallback callback) {
        callbacks.add(callback);
        if (configLoaded) {
            PlaceholderAd.post(GMMediationAdSdk::answerCallbacks);
        }
    }

    private static void configLoaded() {
        synchronized (GMMediationAdSdk.class) {
            configLoaded = true;
        }
        answerCallbacks();
    }

    private static void answerCallbacks() {
        List<GMSettingConfigCallback> waiting;
        synchronized (GMMediationAdSdk.class) {
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (GMSettingConfigCallback callback : waiting) {
            callback.configLoad();
        }
    }
}

package com.galdetix.anticheatsdk;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the maker's anti-cheat SDK (com.galdetix.anticheatsdk): no checks run, so nothing is
 * ever reported; init keeps what it is given and check does nothing.
 */
public class AntiCheatClient {

    /**
     * Receives an event the SDK wants the host to report.
     */
    public interface ReportCallback {
        void onReport(JSONObject event);
    }

    private static boolean debug;
    private static Context context;
    private static ReportCallback reportCallback;

    public static void init(boolean debug, Context context, ReportCallback reportCallback) {
        AntiCheatClient.debug = debug;
        AntiCheatClient.context = context.getApplicationContext();
        AntiCheatClient.reportCallback = reportCallback;
    }

    /**
     * Asks for a check of this device, for the logged-in user (null: none known).
     */
    public static void check(String userId) {
    }
}

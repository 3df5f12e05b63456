/*
 * Thin statistics entry points: user id changes go straight to StatisticsSink, and onEvent sends a
 * custom event through StatisticsReporter.
 */
package com.seltarel.light2345.baseservice.statistics;

import android.content.Context;

import java.util.Map;

public final class StatisticsHelper {

    private StatisticsHelper() {
    }

    public static void setUserId(String userId) {
        StatisticsSink.setUserId(userId);
    }

    /** Forgets the user id and token (logout). */
    public static void clear() {
        // Sets empty strings rather than null, matching what the sink itself turns null into.
        StatisticsSink.setUserId("");
        StatisticsSink.setUserToken("");
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        StatisticsReporter.reportCustomEvent(context, eventId, params);
    }
}

/*
 * Sends a custom event (an event id with parameters) through StatisticsReporter.reportCustomEvent,
 * which does not use the context passed on.
 */
package com.seltarel.light2345.baseservice.statistics;

import android.content.Context;

import java.util.Map;

public final class EventReporter {

    private EventReporter() {
    }

    public static void report(Context context, String eventId, Map<String, String> params) {
        StatisticsReporter.reportCustomEvent(context, eventId, params);
    }
}

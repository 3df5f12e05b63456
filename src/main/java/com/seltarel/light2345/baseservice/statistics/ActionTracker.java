/*
 * Sends a module/page/location/sid/event report with extra parameters in one call, by filling an
 * EventBuilder and sending it.
 */
package com.seltarel.light2345.baseservice.statistics;

import java.util.Map;

public final class ActionTracker {

    private ActionTracker() {
    }

    public static void track(String module, String page, String location, String sid, String event,
                             Map<String, String> params) {
        EventBuilder.create().module(module).page(page).location(location).sid(sid).event(event).send(params);
    }
}

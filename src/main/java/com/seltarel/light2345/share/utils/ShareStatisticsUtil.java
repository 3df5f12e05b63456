package com.seltarel.light2345.share.utils;

import com.seltarel.light2345.baseservice.statistics.EventBuilder;
import com.seltarel.light2345.share.bean.ShareInfoModel;

/**
 * Share statistics: module "fx" with where the share was offered (page, location, sid) and the
 * event.
 */
public class ShareStatisticsUtil {

    public static final String MODULE = "fx";

    public static void report(String page, String location, String sid, String event) {
        EventBuilder.create().module(MODULE).page(page).location(location).sid(sid).event(event).send();
    }

    /** A share that started, with where it was offered: event "cs". */
    public static void report(ShareInfoModel shareInfo) {
        report(shareInfo.getAppPage(), shareInfo.getAppLocation(), shareInfo.getSid(), "cs");
    }
}

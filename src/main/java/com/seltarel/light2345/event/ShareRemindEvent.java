package com.seltarel.light2345.event;

/**
 * A share reminder for the visible page: the share type, and where it was shown (page, location,
 * sid) for the share statistics.
 */
public class ShareRemindEvent {

    public int shareType;
    public String page;
    public String location;
    public String sid;

    public ShareRemindEvent(int shareType, String page, String location, String sid) {
        this.shareType = shareType;
        this.page = page;
        this.location = location;
        this.sid = sid;
    }
}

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
}

/*
 * Carries the share type and channel, fixed at construction and sent by ShareController as request
 * parameters, plus page, location and sid for ShareStatisticsUtil, which stay null until
 * setReportInfo is called.
 */
package com.seltarel.light2345.share.bean;

/**
 * 一次分享：分享类型（分享哪种内容）、分享渠道，以及统计用的页面、位置、sid。
 * 是否只分享一次（single）没有读取者，不保存。
 */
public class ShareInfoModel {

    private final int shareType;
    private final int shareChannel;
    private String appPage;
    private String appLocation;
    private String sid;

    public ShareInfoModel(int shareType, int shareChannel, boolean single) {
        this(shareType, shareChannel);
    }

    public ShareInfoModel(int shareType, int shareChannel) {
        this.shareType = shareType;
        this.shareChannel = shareChannel;
    }

    /**
     * Replaces all three report fields at once; passing null leaves that field null.
     */
    public void setReportInfo(String appPage, String appLocation, String sid) {
        this.appPage = appPage;
        this.appLocation = appLocation;
        this.sid = sid;
    }

    public int getShareType() {
        return shareType;
    }

    public int getShareChannel() {
        return shareChannel;
    }

    public String getAppPage() {
        return appPage;
    }

    public String getAppLocation() {
        return appLocation;
    }

    public String getSid() {
        return sid;
    }
}

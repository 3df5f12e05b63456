/*
 * Holder of user data for the page; unlike the other beans here, it does not implement
 * INotProguard.
 */
package com.galdetix.gamezonesdk.bean;

/**
 * 页面可见的用户信息。昵称和头像取自微信：宿主用 setWxNick / setWxProfilePhoto 写入，
 * 页面通过 getNick / getProfilePhoto 读到同一个值。
 */
public class PublicUserInfo {
    public String passId;
    public String nick;
    public String profilePhoto;
    /**
     * Has no setter, so it stays null unless assigned directly, which keeps getExtra on its
     * generated fallback.
     */
    public String extra;
    public boolean wxAuthorize;

    public String getPassId() {
        return passId;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }

    public String getNick() {
        return nick;
    }

    public void setWxNick(String wxNick) {
        this.nick = wxNick;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setWxProfilePhoto(String wxProfilePhoto) {
        this.profilePhoto = wxProfilePhoto;
    }

    /** extra 为 JSON，带上是否已微信授权。 */
    public String getExtra() {
        // An explicit extra wins; otherwise JSON is built from the flag, e.g. extra null and
        // wxAuthorize true gives {"wxAuthorize":true}, and once extra is set, setWxAuthorize no
        // longer affects the result.
        return extra != null ? extra : "{\"wxAuthorize\":" + wxAuthorize + "}";
    }

    public void setWxAuthorize(boolean wxAuthorize) {
        this.wxAuthorize = wxAuthorize;
    }
}

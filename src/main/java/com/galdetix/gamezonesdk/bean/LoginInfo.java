/*
 * Mutable holder for the user's cookie, invite code and token; the setters only assign, and the
 * cookie is the only field with a getter.
 */
package com.galdetix.gamezonesdk.bean;

import com.galdetix.gamezonesdk.step.bean.INotProguard;

/**
 * 登录用户的凭据，原样序列化给页面（jsCallJavaUserInfo）。
 */
public class LoginInfo implements INotProguard {
    /**
     * Stays null until set, and the class does not reformat it.
     */
    public String cookie;
    public String inviteCode;
    public String token;

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

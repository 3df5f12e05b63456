/*
 * Serializable snapshot of the logged-in user as the server returns it: identifiers, phone, login
 * token, invite code, flags for new, returning and WeChat-authorized users, and the bound WeChat
 * profile. Every field is private with a getter and no setter, so the object is read-only to other
 * code. Java serialization of the whole object also needs the nested WechatInfo to be
 * Serializable, which it is.
 */
package com.seltarel.light2345.baseservice.bean;

import java.io.Serializable;

/**
 * 服务端返回的登录用户信息。
 */
public class UserInfo implements Serializable {

    private String userId;
    private String phone;
    private String token;
    private String passId;
    private String inviteCode;
    private boolean newUser;
    /**
     * 曾经注销过（回归用户）
     */
    private boolean haveEverLogOff;
    private boolean wxAuthorized;
    /**
     * Nested profile of the bound WeChat account, with nickname and avatar URL; the getter can
     * return null when nothing has filled this field.
     */
    private WechatInfo wechatInfo;

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getPassId() {
        return passId;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public boolean isHaveEverLogOff() {
        return haveEverLogOff;
    }

    public boolean isWxAuthorized() {
        return wxAuthorized;
    }

    public WechatInfo getWechatInfo() {
        return wechatInfo;
    }

    /**
     * 绑定的微信
     */
    public static class WechatInfo implements Serializable {
        private String wechatNickname;
        private String wechatHeadImgUrl;

        public String getWechatNickname() {
            return wechatNickname;
        }

        public String getWechatHeadImgUrl() {
            return wechatHeadImgUrl;
        }
    }
}

/*
 * Replacement for the maker's H5 bridge (com.light2345.xbridge): the user info a page asks for.
 */
package com.light2345.xbridge;

/**
 * 页面通过 getPublicUserInfo 拿到的用户信息，回给页面时字段名不变。
 */
public class H5UserInfo {

    public String passId;
    public String nick;
    public String profilePhoto;
    public String extra;
}

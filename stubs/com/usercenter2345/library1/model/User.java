package com.usercenter2345.library1.model;

/**
 * Stand-in for the maker's union login SDK (com.union / com.usercenter2345): the user a union login
 * signs in. The stand-in signs nobody in, so it never makes one.
 */
public class User {

    private String phone;

    public String getPhone() {
        return phone;
    }
}

package com.usercenter2345.library1.model;

/**
 * Stand-in for the maker's union login SDK (com.union / com.usercenter2345): the user a union login
 * signs in.
 */
public class User {

    private final String phone;

    public User(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}

package com.union.model;

/**
 * Stand-in for the maker's union login SDK (com.union / com.usercenter2345): an account signed in
 * in another app of the maker on this device, known by its phone number.
 */
public class UnionAccountModel {

    private final String phone;

    public UnionAccountModel(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}

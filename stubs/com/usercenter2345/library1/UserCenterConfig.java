package com.usercenter2345.library1;

/**
 * Stand-in for the maker's union login SDK (com.union / com.usercenter2345): its switches. Whether
 * union login is enabled is the system property PROP_UNION_LOGIN ("true" unless set otherwise).
 */
public class UserCenterConfig {

    public static final String PROP_UNION_LOGIN = "usercenter.unionLoginEnable";

    public static boolean isUnionLoginEnable() {
        return Boolean.parseBoolean(System.getProperty(PROP_UNION_LOGIN, "true"));
    }
}

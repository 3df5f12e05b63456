package com.statistic2345.util;

/**
 * Replacement for the 2345 statistics SDK's WlbOAIDUtils. The OAID comes from the phone maker's
 * identifier service (MSA), which the Android platform does not offer and this build does not
 * include, so there is no OAID: getOaid() returns "".
 */
public class WlbOAIDUtils {

    public static String getOaid() {
        return "";
    }
}

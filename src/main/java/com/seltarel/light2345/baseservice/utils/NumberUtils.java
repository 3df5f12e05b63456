/*
 * Parses decimal ints without throwing. Null text, text that is not a number, or a value outside
 * the int range gives the default, which is 0 when none is passed.
 */
package com.seltarel.light2345.baseservice.utils;

public final class NumberUtils {

    private NumberUtils() {
    }

    public static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    public static int toInt(String text) {
        return parseInt(text);
    }
}

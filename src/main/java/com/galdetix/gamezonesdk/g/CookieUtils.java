/*
 * getValue first normalizes the cookie with formatCookie, so lookups tolerate extra spaces and
 * empty segments.
 */
package com.galdetix.gamezonesdk.g;

import android.text.TextUtils;

/**
 * 登录 cookie（"name=value; name2=value2"）的整理与取值。
 */
public class CookieUtils {

    /** 去掉空项和多余空白，统一用 "; " 分隔；null 时为空串。 */
    public static String formatCookie(String cookie) {
        if (TextUtils.isEmpty(cookie)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Example: " a=1;;b=2 ;" becomes "a=1; b=2".
        for (String item : cookie.split(";")) {
            String pair = item.trim();
            if (!pair.isEmpty()) {
                if (builder.length() > 0) {
                    builder.append("; ");
                }
                builder.append(pair);
            }
        }
        return builder.toString();
    }

    /** cookie 里 name 的值，没有时为空串。 */
    public static String getValue(String cookie, String name) {
        for (String item : formatCookie(cookie).split("; ")) {
            int index = item.indexOf('=');
            // index > 0 skips items without a name or '=', such as "=x", and the first match wins,
            // e.g. "I=1; I=2" gives "1".
            if (index > 0 && item.substring(0, index).trim().equals(name)) {
                // Only the first '=' splits the item, so "a=b=c" gives "b=c" for a.
                return item.substring(index + 1).trim();
            }
        }
        return "";
    }
}

/*
 * Puts plain text, labelled "text", on the system clipboard through the Application context from
 * ActivityUtils, so no activity is needed.
 */
package com.seltarel.light2345.baseservice.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    public static void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) ActivityUtils.getAppContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}

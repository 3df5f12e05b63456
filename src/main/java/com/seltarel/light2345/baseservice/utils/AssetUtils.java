/*
 * Reads a whole asset into a string, for files small enough to hold in memory.
 */
package com.seltarel.light2345.baseservice.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class AssetUtils {

    private AssetUtils() {
    }

    /**
     * Reads an asset file as UTF-8 text; null when it cannot be read.
     */
    public static String readAssetText(Context context, String fileName) {
        // try-with-resources closes the stream both on success and on error.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, and each pass copies only the n bytes it
            // actually got.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * saveImage checks its input, hands the work to a new thread and answers at once. On that thread,
 * save turns the url into bytes and a MIME type, then writes them as a new MediaStore image. Any
 * exception along the way, whether from the network, the Base64 decoding, the insert or the write,
 * ends as code 411 on the posted event.
 */
package com.seltarel.light2345.webview.jsapi;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.seltarel.light2345.baseservice.utils.EventBusHelper;
import com.seltarel.light2345.event.H5SaveImageEvent;
import com.seltarel.light2345.webview.response.JsResponseBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves an image the page names (an http(s) url or a data:image/...;base64 url) to the device's
 * pictures through MediaStore. The answer only says the save started; the result reaches the page
 * through H5SaveImageEvent: code 200 with the saved image's uri as imagePath, or 411.
 */
public class ImageSaveHandler {

    public static JSONObject saveImage(Activity activity, String imageUrl) {
        if (activity == null || TextUtils.isEmpty(imageUrl)) {
            // Nothing starts without an activity and a url, and no H5SaveImageEvent is posted for
            // this 405.
            return JsResponseBuilder.build(405);
        }
        // The resolver is taken here so that the background thread works from it alone and not
        // from the activity.
        ContentResolver resolver = activity.getContentResolver();
        new Thread(() -> {
            H5SaveImageEvent event = new H5SaveImageEvent();
            event.imageUrl = imageUrl;
            try {
                event.imagePath = save(resolver, imageUrl).toString();
                event.code = 200;
            } catch (Exception e) {
                e.printStackTrace();
                event.code = 411;
            }
            EventBusHelper.post(event);
        }).start();
        // This 200 comes before the save has run, so the page must wait for H5SaveImageEvent to
        // learn whether it worked.
        return JsResponseBuilder.build(200);
    }

    private static Uri save(ContentResolver resolver, String imageUrl) throws Exception {
        String mimeType;
        byte[] bytes;
        if (imageUrl.startsWith("data:")) {
            int comma = imageUrl.indexOf(',');
            // For "data:image/png;base64,..." the MIME type is the text between "data:" and the
            // first ';', here "image/png", and the bytes are the Base64 text after the first
            // comma, decoded.
            mimeType = imageUrl.substring("data:".length(), imageUrl.indexOf(';'));
            bytes = Base64.decode(imageUrl.substring(comma + 1), Base64.DEFAULT);
        } else {
            HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            try (InputStream in = connection.getInputStream()) {
                // The server's Content-Type is taken as the MIME type exactly as it stands.
                mimeType = connection.getContentType();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                bytes = out.toByteArray();
            } finally {
                connection.disconnect();
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "h5_" + System.currentTimeMillis());
        // An empty or absent type, such as a response with no Content-Type, is stored as
        // image/jpeg. The display name carries the current time in milliseconds.
        values.put(MediaStore.Images.Media.MIME_TYPE, TextUtils.isEmpty(mimeType) ? "image/jpeg" : mimeType);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            out.write(bytes);
        }
        return uri;
    }
}

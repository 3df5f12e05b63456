/*
 * Sends a form-encoded POST with OkHttp and reports the outcome to a ResponseCallback on the
 * Android main thread. postForm builds a new client for each call, adds an interceptor and the SSL
 * settings from SslUtils, encodes the params as a form body and enqueues the request, so OkHttp
 * runs the Callback on its own thread. Failures after enqueue go through notifyFailure, and
 * success posts a ResponseRunnable carrying the body text, so both outcomes reach the caller
 * through the shared static mainHandler.
 */
package com.galdetix.gamezonesdk.g;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galdetix.gamezonesdk.SdkUtils;
import com.galdetix.gamezonesdk.d.ResponseCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpPoster {
    /**
     * Bound to the main looper when the class loads, so anything posted to it runs on the UI
     * thread; it is static and shared by every request.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posts onFailure to the main thread and does nothing if the callback is null, so callers can
     * invoke it without checking first.
     */
    public static void notifyFailure(final ResponseCallback callback) {
        if (callback != null && mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure();
                }
            });
        }
    }

    /**
     * With a null callback no request is made at all, and an empty url fails synchronously on the
     * caller's thread rather than through the handler.
     */
    public static void postForm(String url, Map<String, String> params, ResponseCallback callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            callback.onFailure();
            return;
        }
        url = SdkUtils.buildUrl(url);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        // 将非IO异常包装为IOException，使其走onFailure回调
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                try {
                    return chain.proceed(chain.request());
                } catch (Throwable t) {
                    // An IOException is rethrown unchanged so its original type and message reach
                    // onFailure.
                    if (t instanceof IOException) {
                        throw (IOException) t;
                    }
                    throw new IOException(t);
                }
            }
        });
        // If building the SSL parameters throws, the error is only printed and the client keeps
        // OkHttp's default socket factory and hostname verifier.
        try {
            SslUtils.SslParams sslParams = SslUtils.createSslParams();
            clientBuilder.sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager);
            clientBuilder.hostnameVerifier(SslUtils.hostnameVerifier);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpClient client = clientBuilder.build();
        FormBody.Builder builder = new FormBody.Builder();
        // Entries with an empty key are skipped and null values are sent as empty strings, in the
        // map's iteration order.
        for (String key : params.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            String value = params.get(key);
            if (value == null) {
                value = "";
            }
            builder.add(key, value);
        }
        FormBody formBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        // enqueue returns at once, and the methods below run on an OkHttp background thread, not
        // the caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyFailure(callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A canceled call is reported as a failure even if a response arrived.
                    if (call == null || call.isCanceled()) {
                        notifyFailure(callback);
                        return;
                    }
                    // Only a successful status with a body counts as success, and string() reads
                    // the whole body on the background thread before anything is posted.
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        String body = response.body().string();
                        if (callback != null && mainHandler != null) {
                            mainHandler.post(new ResponseRunnable(callback, body));
                        }
                    } else {
                        notifyFailure(callback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyFailure(callback);
                } catch (Throwable t) {
                    t.printStackTrace();
                    notifyFailure(callback);
                } finally {
                    // Closing in finally releases the body whether or not it was read.
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }
}

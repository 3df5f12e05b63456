/*
 * Holds a callback and a response body so that posting this object to a Handler delivers the body
 * through onSuccess on that handler's thread.
 */
package com.galdetix.gamezonesdk.g;

import com.galdetix.gamezonesdk.d.ResponseCallback;

public final class ResponseRunnable implements Runnable {

    public final ResponseCallback callback;
    public final String body;

    public ResponseRunnable(ResponseCallback callback, String body) {
        this.callback = callback;
        this.body = body;
    }

    @Override
    public void run() {
        callback.onSuccess(body);
    }
}

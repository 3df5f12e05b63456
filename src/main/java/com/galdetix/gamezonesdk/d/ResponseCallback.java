/*
 * Two-outcome network callback: onSuccess gets the raw body string, and onFailure carries no
 * detail.
 */
package com.galdetix.gamezonesdk.d;

/**
 * 网络请求的结果，在主线程回调。
 */
public interface ResponseCallback {
    void onSuccess(String body);

    void onFailure();
}

/*
 * Callback with no result value: onSuccess reports success and onFailed reports failure.
 */
package com.seltarel.light2345.baseservice.callback;

/**
 * 无结果值的成功/失败回调
 */
public interface ICallback {

    void onSuccess();

    void onFailed();
}

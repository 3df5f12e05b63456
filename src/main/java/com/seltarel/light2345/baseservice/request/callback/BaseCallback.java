/*
 * RxJava observer base that maps stream events onto two abstract hooks. Each item goes to
 * onSuccess. An error of any cause becomes onError with code 203 and the throwable's message, or a
 * fixed fallback text when the message is null.
 */
package com.seltarel.light2345.baseservice.request.callback;

import com.seltarel.light2345.baseservice.network.RequestManager;

import io.reactivex.observers.DisposableObserver;

/**
 * 请求回调：结果交给 onSuccess，任何失败交给 onError(code, msg)。
 * 设了 tag 的回调在请求结束时从 RequestManager 注销。
 */
public abstract class BaseCallback<T> extends DisposableObserver<T> {

    /**
     * 请求未得到响应（网络、HTTP 状态、响应无法解开）
     */
    public static final int CODE_REQUEST_FAILED = 203;

    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public abstract void onSuccess(T result);

    public abstract void onError(int code, String msg);

    @Override
    public void onNext(T result) {
        onSuccess(result);
    }

    @Override
    public void onError(Throwable e) {
        // Unregisters before the subclass hook runs, so the callback has already left
        // RequestManager when onError(code, msg) is called.
        release();
        onError(CODE_REQUEST_FAILED, e.getMessage() == null ? "请求异常，请稍后重试" : e.getMessage());
    }

    @Override
    public void onComplete() {
        // Completion only unregisters; results have already arrived through onNext.
        release();
    }

    private void release() {
        if (tag != null) {
            RequestManager.getInstance().removeCallback(tag, this);
        }
    }
}

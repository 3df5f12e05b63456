/*
 * Carries the parameters of one navigation: path, context, extras, flags, request code, transition
 * and callback. Its Builder fills it, and RouterNavigator and DeepLinkRouter read it. Context and
 * callback are held through WeakReferences, so the request does not keep them alive, and their
 * getters return null once they have been collected.
 */
package com.seltarel.light2345.baseservice.arouter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.callback.NavCallback;

import java.lang.ref.WeakReference;

public class RouterRequest {

    /**
     * getContext returns null both when no context was ever set and when the referent has been
     * collected.
     */
    private WeakReference<Context> contextRef;
    private String path;
    /**
     * getCallback returns null both when no callback was set and when the callback has been
     * collected.
     */
    private WeakReference<NavCallback> callbackRef;
    private boolean greenChannel;
    /**
     * The Builder never sets this, so it stays 0 unless setPriority is called on the built
     * request.
     */
    private int priority;
    private int flags;
    private int requestCode;
    /**
     * -1 for either animation means no custom transition, as checked in RouterNavigator.
     */
    private int enterAnim;
    private int exitAnim;
    private Bundle extras;

    /**
     * Create a Builder for RouterRequest
     *
     * @return Builder
     */
    public static Builder builder() {
        return new Builder();
    }

    public String getPath() {
        return path;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public Context getContext() {
        if (contextRef != null) {
            return contextRef.get();
        }
        return null;
    }

    public boolean isGreenChannel() {
        return greenChannel;
    }

    public int getPriority() {
        return priority;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getFlags() {
        return flags;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public NavCallback getCallback() {
        if (callbackRef != null) {
            return callbackRef.get();
        }

        return null;
    }

    /**
     * Even a null context gets wrapped, so contextRef is then non-null but getContext still
     * returns null.
     */
    public void setContext(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setGreenChannel(boolean greenChannel) {
        this.greenChannel = greenChannel;
    }

    public void setCallback(NavCallback callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
    }

    public static class Builder {

        private Context context;
        private String path;
        /**
         * On by default; RouterNavigator then calls postcard.greenChannel(), which makes ARouter
         * skip its interceptors. Callers must pass false for interceptors to apply.
         */
        private boolean greenChannel = true;
        private int flags;
        private Bundle extras;
        /**
         * -1 by default. RouterNavigator.startActivityForResult requires a value above 0, so it
         * must be set explicitly for that path.
         */
        private int requestCode = -1;
        /**
         * -1 here and in exitAnim means "no transition".
         */
        private int enterAnim = -1;
        private int exitAnim = -1;
        private NavCallback callback;

        /**
         * Set Context for navigation
         *
         * @param context Context
         * @return this
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }


        /**
         * startActivityForResult requestCode
         *
         * @param requestCode requestCode
         * @return this
         */
        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * 设置传递给另一个界面的参数
         *
         * @param extras 参数 Bundle
         * @return this
         */
        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        /**
         * Set ARouter path for navigation
         *
         * @param path A path for navigation
         * @return this
         */
        public Builder setPath(String path) {
            this.path = path;
            return this;
        }


        /**
         * 是否开绿色路由避免被拦截
         *
         * @param isGreenChannel isGreenChannel
         * @return this
         */
        public Builder setGreenChannel(boolean isGreenChannel) {
            this.greenChannel = isGreenChannel;
            return this;
        }

        /**
         * 设置跳转监听回调
         *
         * @param callback NavCallback
         * @return this
         */
        public Builder setCallback(NavCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * 设置 flags
         *
         * @param flags flags
         * @return this
         */
        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        /**
         * 设置页面切换动画
         *
         * @param enterAnim int 指定新 Activity 的进入动画
         * @param exitAnim  int 指定旧 Activity 的退出动画
         * @return this
         */
        public Builder setTransition(int enterAnim, int exitAnim) {
            this.enterAnim = enterAnim;
            this.exitAnim = exitAnim;
            return this;
        }

        /**
         * Build a instance for RouterRequest
         *
         * @return RouterRequest
         */
        public RouterRequest build() {
            // Every Builder field except priority is copied over. Context and callback become
            // weakly held only at this point; until then the Builder holds them strongly. Each
            // call creates a new request, so one Builder can produce several.
            RouterRequest routerRequest = new RouterRequest();
            routerRequest.setExtras(extras);
            routerRequest.setContext(context);
            routerRequest.setRequestCode(requestCode);
            routerRequest.setCallback(callback);
            routerRequest.setGreenChannel(greenChannel);
            routerRequest.setFlags(flags);
            routerRequest.setTransition(enterAnim, exitAnim);
            routerRequest.setPath(path);
            return routerRequest;
        }
    }
}

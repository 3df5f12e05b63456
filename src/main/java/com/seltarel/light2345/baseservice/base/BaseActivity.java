package com.seltarel.light2345.baseservice.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's activities. onCreate sets the layout, binds ButterKnife and calls the init
 * hook, unless the activity says it was launched from history.
 * Subclasses override either hook name: getLayoutId or getLayoutResId, onInit or initViews.
 * Posted runnables run on the main thread; they are not removed on destroy (a restart posted
 * after finish() must still run), so callers remove their own.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        if (isFromHistory()) {
            return;
        }
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        onInit(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void onInit(@Nullable Bundle savedInstanceState) {
        initViews(savedInstanceState);
    }

    protected void initViews(@Nullable Bundle savedInstanceState) {
    }

    /**
     * True when this instance only passes through (launched from history and finishing at once):
     * onCreate then sets up nothing.
     */
    protected boolean isFromHistory() {
        return false;
    }

    /**
     * Whether the activity asks for the swipe-back gesture. No swipe-back layer reads it yet.
     */
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    public void postRunnable(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void postRunnableDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        postRunnableDelayed(runnable, delayMillis);
    }

    public void removeCallback(Runnable runnable) {
        mHandler.removeCallbacks(runnable);
    }

    public void removeAllCallbacks() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}

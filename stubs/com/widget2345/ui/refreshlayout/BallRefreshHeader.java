package com.widget2345.ui.refreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Replacement for the widget2345 UI library's BallRefreshHeader: a SmartRefreshLayout (v1) header
 * drawn as balls. While pulled, one ball in the ball colour grows with the pull; while refreshing,
 * three balls pulse in the animation colour; when the refresh ends, the success text is shown for a
 * moment in its colour.
 */
public class BallRefreshHeader extends View implements RefreshHeader {

    private static final int HEIGHT_DP = 60;
    private static final int BALL_RADIUS_DP = 5;
    private static final int TEXT_SIZE_SP = 14;
    private static final int PULSE_MS = 900;
    private static final int SUCCESS_SHOW_MS = 500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int ballColor = Color.GRAY;
    private int animationColor = Color.GRAY;
    private String successText;
    private int successTextColor = Color.GRAY;
    private RefreshState state = RefreshState.None;
    private float percent;
    private ValueAnimator pulse;
    private float pulsePhase;

    public BallRefreshHeader(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TEXT_SIZE_SP * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSuccessText(String text, int color) {
        successText = text;
        successTextColor = color;
        invalidate();
    }

    public void setBallColor(int color) {
        ballColor = color;
        invalidate();
    }

    public void setAnimationColor(int color) {
        animationColor = color;
        invalidate();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height) {
        this.percent = percent;
        invalidate();
    }

    @Override
    public void onStateChanged(SmartRefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        state = newState;
        if (newState == RefreshState.Refreshing) {
            startPulse();
        } else {
            stopPulse();
        }
        invalidate();
    }

    @Override
    public int onFinish(SmartRefreshLayout refreshLayout, boolean success) {
        stopPulse();
        return success && !TextUtils.isEmpty(successText) ? SUCCESS_SHOW_MS : 0;
    }

    private void startPulse() {
        stopPulse();
        pulse = ValueAnimator.ofFloat(0f, 1f);
        pulse.setDuration(PULSE_MS);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setInterpolator(new LinearInterpolator());
        pulse.addUpdateListener(a -> {
            pulsePhase = (Float) a.getAnimatedValue();
            invalidate();
        });
        pulse.start();
    }

    private void stopPulse() {
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPulse();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (HEIGHT_DP * density + 0.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = BALL_RADIUS_DP * density;
        if (state == RefreshState.Refreshing) {
            paint.setColor(animationColor);
            for (int i = -1; i <= 1; i++) {
                float scale = 0.4f + 0.6f * (float) Math.abs(Math.sin(Math.PI * (pulsePhase + (i + 1) / 3f)));
                canvas.drawCircle(cx + i * 3 * radius, cy, radius * scale, paint);
            }
        } else if (state == RefreshState.RefreshFinish) {
            if (!TextUtils.isEmpty(successText)) {
                paint.setColor(successTextColor);
                canvas.drawText(successText, cx, cy - (paint.ascent() + paint.descent()) / 2f, paint);
            }
        } else {
            paint.setColor(ballColor);
            canvas.drawCircle(cx, cy, radius * Math.min(1f, percent), paint);
        }
    }
}

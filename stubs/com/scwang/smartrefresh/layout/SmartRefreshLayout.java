package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Replacement for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout): a layout around one content
 * view that can be pulled down to refresh. A pull starts when the content cannot scroll further up;
 * released past the header's height it starts a refresh and calls the OnRefreshListener, which ends
 * it with finishRefresh(). Over-scroll drag lets the content be dragged past its top or bottom edge
 * (springing back) even when no refresh is started. Only pull-down refresh is here: there is no
 * footer (load-more) and no bounce after a fling, so those two flags are only accepted.
 */
public class SmartRefreshLayout extends ViewGroup {

    private static final float DRAG_RATE = 0.5f;
    private static final int DEFAULT_HEADER_HEIGHT_DP = 60;
    private static final int ANIMATION_DURATION_MS = 250;

    private RefreshHeader refreshHeader;
    private OnRefreshListener onRefreshListener;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableOverScrollDrag = true;
    private boolean enableHeaderTranslationContent = true;

    private final int touchSlop;
    private final int defaultHeaderHeight;
    /** How far the content is pulled, px: down when positive, up when negative. */
    private int spinner;
    private float downY;
    private boolean dragging;
    private boolean dragDown;
    /** The current pull shows the header and may refresh (not only an over-scroll drag). */
    private boolean refreshPull;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultHeaderHeight = (int) (DEFAULT_HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (refreshHeader != null) {
            removeView(refreshHeader.getView());
        }
        refreshHeader = header;
        // Added last, so it is drawn over the content when the content does not move with it.
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    /** No bounce after a fling is done here; the call is accepted. */
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    /** Whether the content moves down with the header (true) or the header is pulled over it. */
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        enableHeaderTranslationContent = enabled;
        applySpinner();
        return this;
    }

    /** There is no footer here; the call is accepted. */
    public SmartRefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        return this;
    }

    /** Pulls the header down by itself and starts a refresh. False when refresh is off or busy. */
    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None || dragging) {
            return false;
        }
        refreshPull = true;
        animateSpinner(getHeaderHeight(), this::startRefresh);
        return true;
    }

    /** Ends the running refresh: the header shows its result, then goes back up. */
    public SmartRefreshLayout finishRefresh() {
        if (state != RefreshState.Refreshing) {
            return this;
        }
        int delay = refreshHeader != null ? refreshHeader.onFinish(this, true) : 0;
        setState(RefreshState.RefreshFinish);
        postDelayed(() -> animateSpinner(0, () -> {
            refreshPull = false;
            setState(RefreshState.None);
        }), delay);
        return this;
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(this, oldState, newState);
        }
    }

    private View getContent() {
        View header = refreshHeader != null ? refreshHeader.getView() : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) {
                return child;
            }
        }
        return null;
    }

    private int getHeaderHeight() {
        if (refreshHeader != null && refreshHeader.getView().getMeasuredHeight() > 0) {
            return refreshHeader.getView().getMeasuredHeight();
        }
        return defaultHeaderHeight;
    }

    // ---- dragging ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDrag(ev.getY());
                }
                if (dragging) {
                    int offset = (int) ((ev.getY() - downY) * DRAG_RATE);
                    moveSpinner(dragDown ? Math.max(0, offset) : Math.min(0, offset), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startDrag(float y) {
        View content = getContent();
        if (content == null || state != RefreshState.None || spinner != 0) {
            return;
        }
        float dy = y - downY;
        if (dy > touchSlop && (enableRefresh || enableOverScrollDrag) && !content.canScrollVertically(-1)) {
            dragDown = true;
            refreshPull = enableRefresh;
        } else if (dy < -touchSlop && enableOverScrollDrag && !content.canScrollVertically(1)) {
            dragDown = false;
            refreshPull = false;
        } else {
            return;
        }
        dragging = true;
        // The pull starts from where it passed the touch slop.
        downY += dragDown ? touchSlop : -touchSlop;
    }

    private void moveSpinner(int offset, boolean isDragging) {
        spinner = offset;
        if (refreshPull && isDragging) {
            setState(offset <= 0 ? RefreshState.None
                    : offset >= getHeaderHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        }
        if (refreshPull && refreshHeader != null) {
            int height = getHeaderHeight();
            refreshHeader.onMoving(isDragging, offset / (float) height, offset, height);
        }
        applySpinner();
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            animateSpinner(getHeaderHeight(), this::startRefresh);
        } else {
            animateSpinner(0, () -> {
                refreshPull = false;
                setState(RefreshState.None);
            });
        }
    }

    private void animateSpinner(int target, Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(ANIMATION_DURATION_MS);
        animator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue(), false));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    animator = null;
                    end.run();
                }
            }
        });
        animator.start();
    }

    /** Moves the header and the content to the current spinner. */
    private void applySpinner() {
        View content = getContent();
        if (content != null) {
            boolean contentMoves = !refreshPull || enableHeaderTranslationContent;
            content.setTranslationY(contentMoves ? spinner : 0);
        }
        if (refreshHeader != null) {
            refreshHeader.getView().setTranslationY(refreshPull ? spinner : 0);
        }
    }

    // ---- measuring ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        View header = refreshHeader != null ? refreshHeader.getView() : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidthSpec = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
            int childHeightSpec;
            if (child == header) {
                int lpHeight = child.getLayoutParams().height;
                childHeightSpec = lpHeight >= 0 ? MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
            }
            child.measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View header = refreshHeader != null ? refreshHeader.getView() : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childTop = child == header ? top - child.getMeasuredHeight() : top;
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
        applySpinner();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A running move jumps to its end, so the state it leads to is not left half-way.
        if (animator != null) {
            animator.end();
        }
    }
}

/*
 * Extends the bridge web view to host native views overlaid on the page and to cooperate with
 * scrollable ancestors during touch gestures. addNativeView converts dp geometry to pixels and
 * stores it in per-tag maps, which onLayout reads to place each visible overlay. At the start of a
 * gesture the nearest pager, list or scroll view ancestor is told not to intercept, and a
 * horizontal over-scroll that hits an edge hands interception back to it. Moves beyond a 10 px
 * slop make the WebView intercept from its own children. Vertical scroll offsets are forwarded to
 * an optional listener.
 */
package com.seltarel.light2345.webview.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.light2345.commonlib.utils.DensityUtils;
import com.seltarel.light2345.baseservice.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ScrollerWebView extends BridgeWebView {

    /**
     * Movement threshold in raw pixels from the down point; a move farther than this on either
     * axis counts as a drag.
     */
    private static final float TOUCH_SLOP = 10;

    private float downX = 0;
    private float downY = 0;
    private boolean isMoving = false;

    /**
     * Overlaid native views, each identified by the String tag set in addNativeView; the maps
     * below hold that tag's pixel geometry.
     */
    private List<View> positionedViews = new ArrayList<>();
    private HashMap<String, Integer> lefts = new HashMap<>();
    private HashMap<String, Integer> tops = new HashMap<>();
    private HashMap<String, Integer> widths = new HashMap<>();
    private HashMap<String, Integer> heights = new HashMap<>();

    private IScrollChangeListener scrollListener;

    public ScrollerWebView(Context context) {
        super(context);
    }

    public ScrollerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取第一个可滚动的父容器（ViewPager、列表或滚动容器），找不到时返回最顶层的父容器
     * @param view 子View
     */
    private ViewParent findInterceptParent(View view) {
        if (view == null || view.getParent() == null) {
            return null;
        }
        ViewParent parent = view.getParent();

        // The first ViewPager, list or scroll view found walking upward wins; if none exists the
        // recursion ends at the first parent that is not a View, which is returned instead.
        if (parent instanceof ViewPager || parent instanceof AbsListView || parent instanceof ScrollView || parent instanceof HorizontalScrollView) {
            return parent;
        }

        if (parent instanceof View) {
            return findInterceptParent((View) parent);
        } else {
            return parent;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a down event the drag origin is recorded and, unless interception is reported,
        // onTouchEvent runs so the ancestor is locked; the event then goes through normal dispatch
        // in every case.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if(!onInterceptTouchEvent(event)) {
                onTouchEvent(event);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isMoving = false;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Example: a move of dx=12, dy=3 exceeds the 10 px slop on x, so isMoving becomes
                // true; dx=6, dy=-8 stays within it and clears the flag.
                if (Math.abs(dx) > TOUCH_SLOP || Math.abs(dy) > TOUCH_SLOP) {
                    isMoving = true;
                } else {
                    isMoving = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                isMoving = false;
                break;
        }

        // While a drag is in progress the WebView intercepts, taking the gesture from its overlaid
        // native child views.
        if (isMoving) {
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (CollectionUtils.isEmpty(positionedViews)) {
            return;
        }

        // Each visible overlay is placed at its stored pixel offset with its measured size; a tag
        // with no stored offset is placed at 0.
        for (View v : positionedViews) {
            if (v.getVisibility() != View.VISIBLE) {
                continue;
            }
            // The tag is cast to String, so overlays must carry the String tag assigned by
            // addNativeView.
            final String tag = (String) v.getTag();
            Integer left = lefts.get(tag);
            if (left == null) {
                left = 0;
            }
            Integer top = tops.get(tag);
            if (top == null) {
                top = 0;
            }

            v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (CollectionUtils.isEmpty(positionedViews)) {
            return;
        }

        for (View v : positionedViews) {
            if (v.getVisibility() != View.VISIBLE) {
                continue;
            }

            int width = v.getMeasuredWidth();
            int height = v.getMeasuredHeight();

            // Re-measures each visible overlay at exactly its current measured size after the
            // WebView's own measure pass.
            v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // When horizontal scrolling hits an edge, the scrollable ancestor may intercept again, so
        // an enclosing pager or scroll view can take over the swipe.
        if(clampedX) {
            ViewParent parent = findInterceptParent(this);

            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            // Only the new vertical offset t in pixels is passed to the listener.
            scrollListener.onScroll(t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        // At the start of each gesture the scrollable ancestor is told not to intercept, so the
        // WebView keeps the following moves until onOverScrolled releases it.
        if (action == MotionEvent.ACTION_DOWN) {
            ViewParent parent = findInterceptParent(this);

            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onTouchEvent(event);
    }

    public interface IScrollChangeListener {
        void onScroll(int y);
    }

    public void setScrollChangeListener(IScrollChangeListener listener) {
        this.scrollListener = listener;
    }

    /**
     * l, t, w and h are in dp and converted to pixels; an earlier view with the same tag is
     * removed first, so each tag has at most one overlay. A w of 0 or less gives MATCH_PARENT
     * width and an h of 0 or less gives WRAP_CONTENT height; tag must be non-null because
     * removeNativeView calls equals on it.
     */
    public void addNativeView(String tag, View v, int l, int t, int w, int h) {
        if (v == null) {
            return;
        }
        removeNativeView(tag);

        int left = DensityUtils.dpToPx(getContext(), l);
        int top = DensityUtils.dpToPx(getContext(), t);
        int width = w > 0 ? DensityUtils.dpToPx(getContext(), w) : 0;
        int height = h > 0 ? DensityUtils.dpToPx(getContext(), h) : 0;

        lefts.put(tag, left);
        tops.put(tag, top);
        widths.put(tag, width);
        heights.put(tag, height);

        v.setTag(tag);

        int measureWidth = width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
        int measureHeight = height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
        v.setLayoutParams(new ViewGroup.LayoutParams(measureWidth, measureHeight));

        positionedViews.add(v);
        addView(v);
    }

    public void removeNativeView(String tag) {
        if (positionedViews == null) {
            return;
        }

        Iterator<View> vs = positionedViews.iterator();
        while (vs.hasNext()) {
            View v = vs.next();
            // Only the first view with a matching tag is removed; its geometry entries stay in the
            // maps until a re-add overwrites them or clearPositionedViews runs.
            if (tag.equals(v.getTag())) {
                // 找到了 需要移除
                removeView(v);
                vs.remove();
                break;
            }
        }
    }

    public void clearPositionedViews() {
        if (positionedViews != null) {
            for (View v : positionedViews) {
                if(v != null) {
                    removeView(v);
                }
            }
            // Clears the list and all four geometry maps together so no stale offsets remain for a
            // reused tag.
            positionedViews.clear();
            lefts.clear();
            tops.clear();
            widths.clear();
            heights.clear();
        }
    }
}

/*
 * Makes a JS-bridge WebView cooperate with the scrolling containers around it and lets native
 * views be overlaid at fixed positions. On touch-down the view asks its nearest scrolling ancestor
 * not to intercept. A move beyond 10 px makes it intercept from its own children. When a
 * horizontal scroll is clamped at an edge, the ancestor may intercept again, so a ViewPager, for
 * example, can take over. Overlays added by tag keep their pixel position and size in four maps
 * keyed by tag, which onMeasure and onLayout read on every pass.
 */
package com.galdetix.gamezonesdk.web;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.galdetix.gamezonesdk.SdkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ScrollAwareWebView extends BridgeWebView {

    public ScrollListener scrollListener;
    public float downX = 0.0f;
    public float downY = 0.0f;
    /**
     * Becomes true once a move passes the threshold, and is reset on down and up.
     */
    public boolean intercepting = false;

    /**
     * Overlays added through addChildView. The String tag set on each view is the key into the
     * four maps below, which hold pixel values.
     */
    public List<View> childViews = new ArrayList<>();
    public HashMap<String, Integer> leftMargins = new HashMap<>();
    public HashMap<String, Integer> topMargins = new HashMap<>();
    public HashMap<String, Integer> widths = new HashMap<>();
    public HashMap<String, Integer> heights = new HashMap<>();

    public ScrollAwareWebView(Context context) {
        super(context);
    }

    /**
     * 递归查询可拦截滑动事件父视图
     */
    public final ViewParent findScrollParent(View view) {
        // Returns the first ViewPager, AbsListView, ScrollView or HorizontalScrollView ancestor.
        // When there is none, the walk ends at the first parent that is not a View (the hierarchy
        // root), which is returned instead. Null comes back only when the chain reaches a View
        // with no parent, as for a detached view.
        if (view == null || view.getParent() == null) {
            return null;
        }
        ViewParent parent = view.getParent();
        boolean isViewPager = parent instanceof ViewPager;
        boolean isListView = parent instanceof AbsListView;
        boolean isScrollView = parent instanceof ScrollView;
        boolean isHorizontalScrollView = parent instanceof HorizontalScrollView;
        if (isViewPager || isListView || isScrollView || isHorizontalScrollView) {
            return parent;
        } else if (parent instanceof View) {
            return findScrollParent((View) parent);
        } else {
            return parent;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //优先 WebView 分发点击事件
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // On a down event, interception is evaluated and onTouchEvent is called before the
            // normal dispatch. This way the scrolling ancestor is told not to intercept ahead of
            // super's dispatch.
            if (!onInterceptTouchEvent(event)) {
                onTouchEvent(event);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                intercepting = false;
                // 记录当前的触摸位置
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 计算滑动距离
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // 任一方向滑动超过阈值即拦截
                intercepting = Math.abs(dx) > 10 || Math.abs(dy) > 10;
                break;
            case MotionEvent.ACTION_UP:
                intercepting = false;
                break;
        }
        // 根据条件判断是否拦截事件
        if (intercepting) {
            return true; // 表示事件已经被处理
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        //所有子视图布局
        if (childViews != null) {
            for (View view : childViews) {
                // Only visible overlays are placed, at their stored left and top with the size
                // measured in onMeasure. A missing map entry defaults to 0.
                if (view.getVisibility() == VISIBLE) {
                    // Tags must be Strings, as addChildView sets them.
                    String key = (String) view.getTag();

                    Integer left = leftMargins.get(key);
                    if (left == null) {
                        left = 0;
                    }
                    Integer top = topMargins.get(key);
                    if (top == null) {
                        top = 0;
                    }
                    int vw = view.getMeasuredWidth();
                    int vh = view.getMeasuredHeight();
                    view.layout(left, top, left + vw, top + vh);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //子视图测量处理
        if (childViews != null) {
            for (View view : childViews) {
                if (view.getVisibility() == VISIBLE) {
                    Integer w = widths.get(view.getTag());
                    Integer h = heights.get(view.getTag());
                    // A stored width above 0 is used exactly; otherwise the overlay spans the
                    // WebView's measured width. Height is exact when stored above 0, else
                    // unspecified so the view takes its content height. For example, w=0, h=120 px
                    // measures at the WebView's width × 120 px.
                    int width = MeasureSpec.makeMeasureSpec(w != null && w > 0 ? w : getMeasuredWidth(), MeasureSpec.EXACTLY);
                    int height = h != null && h > 0 ? MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                    view.measure(width, height);
                }
            }
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        //X方向滑动到尽头，则交给父视图处理
        if (clampedX) {
            // Reaching the horizontal edge hands the gesture back, letting the ancestor intercept
            // again and undoing the request made on touch-down.
            ViewParent parent = findScrollParent(this);
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Only the vertical offset t is reported.
            scrollListener.onVerticalScroll(t);
        }
    }

    public void setScrollChangeListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public void removeChildByTag(String tag) {
        if (childViews == null) {
            return;
        }
        // Stops at the first match, so at most one overlay is removed per call. Its stored margins
        // and sizes stay in the maps until addChildView overwrites them.
        for (Iterator<View> iterator = childViews.iterator(); iterator.hasNext(); ) {
            View view = iterator.next();
            if (tag.equals(view.getTag())) {
                removeView(view);
                iterator.remove();
                break;
            }
        }
    }

    public void addChildView(String tag, View view, int l, int t, int w, int h) {
        removeChildByTag(tag);//先移除同名旧的
        // Position and size arrive in dp and are stored in px. A width or height of 0 or less is
        // stored as 0, which onMeasure treats as full width or content height.
        l = SdkUtils.dp2px(getContext(), l);
        t = SdkUtils.dp2px(getContext(), t);
        w = w > 0 ? SdkUtils.dp2px(getContext(), w) : 0;
        h = h > 0 ? SdkUtils.dp2px(getContext(), h) : 0;
        leftMargins.put(tag, l);
        topMargins.put(tag, t);
        widths.put(tag, w);
        heights.put(tag, h);

        view.setTag(tag);
        // Layout params follow the same rule: MATCH_PARENT width and WRAP_CONTENT height are used
        // for unset sizes.
        view.setLayoutParams(new ViewGroup.LayoutParams(w > 0 ? w : ViewGroup.LayoutParams.MATCH_PARENT, h > 0 ? h : ViewGroup.LayoutParams.WRAP_CONTENT));
        childViews.add(view);
        addView(view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = findScrollParent(this);
            if (parent != null) {
                // Asks the nearest scrolling ancestor (or the root) to stop intercepting for this
                // gesture, so the WebView content scrolls first. onOverScrolled lifts this at a
                // horizontal edge.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onTouchEvent(event);
    }

    public interface ScrollListener {
        void onVerticalScroll(int scrollY);
    }
}

package com.widget2345.ui.marquee;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Replacement for the widget2345 UI library's UIWarnMarqueeView: a one-line warning bar with an
 * icon, the content text (scrolling as a marquee when enabled, cut with "…" otherwise), an arrow and
 * a close button that hides the bar. The set* calls collect the settings; apply() puts them on the
 * views.
 */
public class UIWarnMarqueeView extends LinearLayout {

    private static final int BACKGROUND_COLOR = 0xFFFFF4E5;
    private static final int TEXT_COLOR = 0xFFFF6A00;

    private final ImageView iconView;
    private final TextView contentView;
    private final TextView arrowView;
    private final TextView closeView;

    private boolean closeVisible = true;
    private boolean marqueeEnabled;
    private boolean arrowVisible = true;
    private Drawable icon;

    public UIWarnMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(BACKGROUND_COLOR);
        int padding = dp(12);
        setPadding(padding, dp(8), padding, dp(8));

        iconView = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(dp(16), dp(16));
        iconParams.rightMargin = dp(6);
        addView(iconView, iconParams);

        contentView = new TextView(context);
        contentView.setTextColor(TEXT_COLOR);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contentView.setSingleLine(true);
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        arrowView = sideText(context, "\u203A");
        closeView = sideText(context, "\u00D7");
        closeView.setOnClickListener(v -> setVisibility(GONE));
        apply();
    }

    private TextView sideText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(TEXT_COLOR);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(dp(6), 0, 0, 0);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public UIWarnMarqueeView setCloseVisible(boolean visible) {
        closeVisible = visible;
        return this;
    }

    public UIWarnMarqueeView setMarqueeEnabled(boolean enabled) {
        marqueeEnabled = enabled;
        return this;
    }

    public UIWarnMarqueeView setArrowVisible(boolean visible) {
        arrowVisible = visible;
        return this;
    }

    public UIWarnMarqueeView setIcon(Drawable drawable) {
        icon = drawable;
        return this;
    }

    /** Puts the collected settings on the views. */
    public void apply() {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon != null ? VISIBLE : GONE);
        closeView.setVisibility(closeVisible ? VISIBLE : GONE);
        arrowView.setVisibility(arrowVisible ? VISIBLE : GONE);
        if (marqueeEnabled) {
            contentView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            contentView.setMarqueeRepeatLimit(-1);
        } else {
            contentView.setEllipsize(TextUtils.TruncateAt.END);
        }
        // A TextView scrolls its marquee only while selected (or focused).
        contentView.setSelected(marqueeEnabled);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}

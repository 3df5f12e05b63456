/*
 * Keeps the tabs in the order they were added, which is also the order of their child views, plus
 * one selectedTab that every repaint reads: updateTab paints a tab as selected only when it is
 * that object. Clicks go through onTabClick and code selection goes through selectTab. Both end in
 * select, which changes selectedTab before repainting and only then notifies the listener.
 */
package com.seltarel.light2345.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltarel.light2345.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部 tab 栏：每个 tab 是图标加文字，按选中状态取颜色和图标（图标先放占位图，再交给 tab 的
 * IIconLoader 加载）。点击先问 OnTabSelectListener.onTabPreSelect，返回 true 即由监听者处理；
 * 否则可选中的 tab 被选中。selectTab 由代码选中，不算点击。
 */
public class UiTabLayout extends LinearLayout {

    /**
     * 突出的 tab：图标更大
     */
    public static final int STYLE_BULGE = 4;

    /**
     * Kept in step with the child views by addTab and clearTabs, so index i here is the i-th tab
     * view.
     */
    private final List<TabItem> tabs = new ArrayList<>();
    private Tab selectedTab;
    private OnTabSelectListener listener;

    public UiTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabSelectedListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void addTab(TabItem tab) {
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(VERTICAL);
        view.setGravity(Gravity.CENTER);
        // Bulge tabs get 36 dp icons and all others get 24 dp; dp rounds the result to pixels.
        int iconSize = dp(tab.style == STYLE_BULGE ? 36 : 24);
        tab.iconView = new ImageView(getContext());
        view.addView(tab.iconView, new LayoutParams(iconSize, iconSize));
        tab.textView = new TextView(getContext());
        tab.textView.setText(tab.text);
        tab.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        view.addView(tab.textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(v -> onTabClick(tab));
        // Zero width with weight 1 splits the bar's width equally among the tabs.
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tabs.add(tab);
        // Paints the initial look, with the placeholder icon and the loader call, as soon as the
        // views exist.
        updateTab(tab);
    }

    public void clearTabs() {
        removeAllViews();
        tabs.clear();
        // Reset so the next select has no previous tab and sends no onTabUnselected.
        selectedTab = null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    /**
     * @return 越界时为 null
     */
    public TabItem getTabItem(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /**
     * @return 没有该 tag 的 tab 时为 -1
     */
    public int indexOfTag(String tag) {
        for (int i = 0; i < tabs.size(); i++) {
            // A null tag matches nothing, and because this is String.equals, a tab whose tag is
            // not a String never matches.
            if (tag != null && tag.equals(tabs.get(i).tag)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 当前选中的 tab，还没有选中过时为 null
     */
    public Tab getLastSelectedTab() {
        return selectedTab;
    }

    public void selectTab(int index) {
        // Code selection ignores selectable and passes isClick false; an index out of range gives
        // null, and nothing changes.
        select(getTabItem(index), false);
    }

    private void onTabClick(TabItem tab) {
        // The listener sees every click first, on the selected tab and on tabs that cannot be
        // selected too; returning true stops here.
        if (listener != null && listener.onTabPreSelect(tab)) {
            return;
        }
        if (tab.selectable) {
            select(tab, true);
        }
    }

    private void select(Tab tab, boolean isClick) {
        // Selecting the current tab again does nothing: no repaint and no callbacks.
        if (tab == null || tab == selectedTab) {
            return;
        }
        Tab previous = selectedTab;
        // This is assigned before repainting because updateTab compares against it; in the other
        // order the old tab would repaint as selected.
        selectedTab = tab;
        if (previous != null) {
            updateTab(previous);
            if (listener != null) {
                listener.onTabUnselected(previous);
            }
        }
        updateTab(tab);
        if (listener != null) {
            listener.onTabSelected(tab, isClick);
        }
    }

    private void updateTab(Tab tab) {
        boolean selected = tab == selectedTab;
        tab.textView.setTextColor(selected ? tab.selectedColor : tab.normalColor);
        // The placeholder for the state is set first, then the loader, if any, gets the view to
        // replace it.
        tab.iconView.setImageResource(selected ? R.drawable.main_tab_icon_selected : R.drawable.main_tab_icon_normal);
        if (tab.iconLoader != null) {
            tab.iconLoader.loadIcon(this, tab.iconView, selected);
        }
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: at density 1.333, 24 dp gives 31.99 + 0.5, which truncates
        // to 32.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 一个 tab；TabItem 是它的另一个名字。
     */
    public static class Tab {
        public Object tag;
        String text;
        boolean selectable = true;
        IIconLoader iconLoader;
        /**
         * Zero by default, which is not STYLE_BULGE, so the icon is 24 dp.
         */
        int style;
        int normalColor;
        int selectedColor;
        /**
         * Filled in by addTab, which has to run before the tab is repainted or selected.
         */
        ImageView iconView;
        TextView textView;
    }

    public static class TabItem extends Tab {
    }

    public static class TabItemBuilder {
        private final TabItem item = new TabItem();

        public TabItemBuilder setTag(String tag) {
            item.tag = tag;
            return this;
        }

        public TabItemBuilder setText(String text) {
            item.text = text;
            return this;
        }

        /**
         * false：点击不直接选中，只交给 onTabPreSelect
         */
        public TabItemBuilder setSelectable(boolean selectable) {
            item.selectable = selectable;
            return this;
        }

        public TabItemBuilder setIconLoader(IIconLoader iconLoader) {
            item.iconLoader = iconLoader;
            return this;
        }

        public TabItemBuilder setStyle(int style) {
            item.style = style;
            return this;
        }

        public TabItemBuilder setNormalColor(int color) {
            item.normalColor = color;
            return this;
        }

        public TabItemBuilder setSelectedColor(int color) {
            item.selectedColor = color;
            return this;
        }

        public TabItem build() {
            return item;
        }
    }

    /**
     * 按选中状态给 tab 的图标加载图片
     */
    public interface IIconLoader {
        void loadIcon(UiTabLayout tabLayout, ImageView iconView, boolean selected);
    }

    public static class OnTabSelectListener {
        /**
         * @return true 表示已处理，不再选中
         */
        public boolean onTabPreSelect(Tab tab) {
            return false;
        }

        public void onTabSelected(Tab tab, boolean isClick) {
        }

        public void onTabUnselected(Tab tab) {
        }
    }
}

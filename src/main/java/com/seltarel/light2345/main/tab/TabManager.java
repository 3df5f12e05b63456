/*
 * Builds the bottom tab bar from a list of MainTabModel and keeps a map from each tab's key to its
 * model. The key is the id and type joined by SEPARATOR, and it is also the tag on the tab item.
 * Lookups by key, position, id, type or URL go through that map or through the layout's tags.
 * setTabs records the first tab as the fallback for parseKey and firstTabKey, so those give useful
 * results only after setTabs. Static helpers drive a single preload web view fragment and report
 * tab show and click statistics.
 */
package com.seltarel.light2345.main.tab;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.seltarel.light2345.R;
import com.seltarel.light2345.baseservice.statistics.NewPropEvent;
import com.seltarel.light2345.baseservice.statistics.StatisticsReporter;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.CollectionUtils;
import com.seltarel.light2345.baseservice.utils.GlideUtil;
import com.seltarel.light2345.baseservice.utils.NumberUtils;
import com.seltarel.light2345.baseservice.utils.ResourceUtils;
import com.seltarel.light2345.view.tab.UiTabLayout;
import com.seltarel.light2345.webview.WebViewFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabManager {
	/**
	 * buildKey joins id and type with it, and parseKey splits on it. Ids must not
	 * contain it: "my_tab_3" parses as id "my" and, since "tab" is not a number, the first tab's
	 * type.
	 */
	public static final String SEPARATOR = "_";
	/**
	 * loadPreloadUrl looks this container up and adds a fragment only when it is empty, so that
	 * method adds at most one preload fragment there.
	 */
	public static final int PRELOAD_CONTAINER_ID = R.id.fl_webView_preload;
	private UiTabLayout tabLayout;
	private TabPreloader preloader;
	private String firstTabId;
	private int firstTabType;
	/**
	 * Two tabs with the same id and type share a key: the layout gets both items, but the map
	 * keeps only the later model.
	 */
	private HashMap<String, MainTabModel> tabModels = new HashMap<>();
	private Context context = ActivityUtils.getAppContext();

	public TabManager(UiTabLayout tabLayout, FrameLayout webviewContainer) {
		this.tabLayout = tabLayout;
		preloader = new TabPreloader(webviewContainer);
	}

	private UiTabLayout.IIconLoader createIconLoader(MainTabModel tab) {
		// The icon URL is chosen on each call from the selected flag, reading the captured model.
		return (tabLayoutForIconLoad, tabView, selected) -> {
			String tabIcon = selected ? tab.selectedUrl : tab.normalUrl;
			GlideUtil.loadImage(context, tabIcon, new TabIconCallback(TabManager.this, tabView));
		};
	}

	private void addTab(MainTabModel tab) {
		String tabTag = buildKey(tab.id, tab.type);
		UiTabLayout.TabItemBuilder tabItemBuilder = new UiTabLayout.TabItemBuilder()
				.setTag(tabTag)
				.setText(tab.text)
				.setSelectable(false)
				.setIconLoader(createIconLoader(tab));
		if (tab.iconTypeIsBulge()) {
			tabItemBuilder.setStyle(UiTabLayout.STYLE_BULGE);
		}
		// An empty or unparseable colour string, such as "#f7738" with five hex digits, falls back
		// to the default resource colour; the selected colour below follows the same rule.
		if (TextUtils.isEmpty(tab.nameColor)) {
			tabItemBuilder.setNormalColor(ResourceUtils.getColor(ActivityUtils.getAppContext(), R.color.main_tab_default_color));
		} else {
			try {
				tabItemBuilder.setNormalColor(Color.parseColor(tab.nameColor));
			} catch (Exception e) {
				e.printStackTrace();
				tabItemBuilder.setNormalColor(ResourceUtils.getColor(ActivityUtils.getAppContext(), R.color.main_tab_default_color));
			}
		}

		if (TextUtils.isEmpty(tab.nameColorActive)) {
			tabItemBuilder.setSelectedColor(ResourceUtils.getColor(ActivityUtils.getAppContext(), R.color.main_tab_select_color));
		} else {
			try {
				tabItemBuilder.setSelectedColor(Color.parseColor(tab.nameColorActive));
			} catch (Exception e) {
				e.printStackTrace();
				tabItemBuilder.setSelectedColor(ResourceUtils.getColor(ActivityUtils.getAppContext(), R.color.main_tab_select_color));
			}
		}
		UiTabLayout.TabItem tabItem = tabItemBuilder.build();
		tabLayout.addTab(tabItem);
		if (tabModels != null) {
			tabModels.put(tabTag, tab);
		}
	}

	public void selectTab(String tabKey) {
		int index = indexOfTab(tabKey);
		if (null != tabLayout && index > -1) {
			tabLayout.selectTab(index);
		}
	}

	@NonNull
	public Pair<String, Integer> parseKey(String key) {
		// Starts as the first tab's id and type, which is returned when key is empty, has no
		// separator or splits into one part. "news_3" gives (news, 3); "_3" gives (firstTabId, 3);
		// "news_x" gives (news, firstTabType); "news_" splits into one part and gives the first
		// tab.
		Pair<String, Integer> pair = new Pair<>(firstTabId, firstTabType);
		if (!TextUtils.isEmpty(key) && key.contains(SEPARATOR)) {
			String[] strings = key.split(SEPARATOR);
			if (strings != null && strings.length > 1) {
				String id = strings[0];
				id = TextUtils.isEmpty(id) ? firstTabId : id;
				int type = NumberUtils.parseInt(strings[1], firstTabType);
				pair = new Pair<>(id, type);
			}
		}
		return pair;
	}

	public void setTabs(List<MainTabModel> tabList) {
		if (CollectionUtils.isEmpty(tabList)) {
			return;
		}
		MainTabModel tab;
		for (int i = 0; i < tabList.size(); i++) {
			tab = tabList.get(i);
			if (tab != null) {
				addTab(tab);
				// Filled from the first tab with a non-empty id, since an empty id is overwritten
				// by the next tab, and kept across later setTabs calls.
				if (TextUtils.isEmpty(firstTabId)) {
					firstTabId = tab.id;
					firstTabType = tab.type;
				}
			}
		}
		// The preloader receives the original list, null entries included.
		preloader.setTabs(tabList);
	}

	public int indexOfTab(String key) {
		if (tabLayout == null) {
			return -1;
		}
		return tabLayout.indexOfTag(key);
	}

	/**
	 * Returns an empty string for an index with no item or a non-string tag. buildKey never
	 * produces an empty string, so findTabAt then yields null.
	 */
	public String getTabKeyAt(int index) {
		if (tabLayout != null) {
			UiTabLayout.TabItem tabItem = tabLayout.getTabItem(index);
			if (tabItem != null) {
				Object tag = tabItem.tag;
				if (tag instanceof String) {
					return (String) tag;
				}
			}
		}
		return "";
	}

	public MainTabModel findTab(String id, int type) {
		String key = buildKey(id, type);
		return getModelByKey(key);
	}

	public MainTabModel findTabAt(int index) {
		String key = getTabKeyAt(index);
		return getModelByKey(key);
	}

	public MainTabModel findTabById(String id) {
		// HashMap iteration order is unspecified, so when several models share this id, which one
		// is returned is not fixed; the same holds for findTabByTypeAndUrl and findTabModelByType.
		for (Map.Entry<String, MainTabModel> entry : tabModels.entrySet()) {
			MainTabModel value = entry.getValue();
			if (value == null) {
				continue;
			}
			if (TextUtils.equals(value.id, id)) {
				return value;
			}
		}
		return null;
	}

	public MainTabModel findTabByTypeAndUrl(int type, String url) {
		for (Map.Entry<String, MainTabModel> entry : tabModels.entrySet()) {
			MainTabModel value = entry.getValue();
			if (value == null) {
				continue;
			}
			if (value.type == type && TextUtils.equals(value.pageUrl, url)) {
				return value;
			}
		}
		return null;
	}

	/**
	 * Walks tabs in layout order and returns the first whose model does not need login. Returns
	 * null when every tab needs login or no model matches.
	 */
	public MainTabModel findFirstEnabledTab() {
		if (tabLayout != null && tabLayout.getTabCount() > 0) {
			for (int i = 0; i < tabLayout.getTabCount(); i++) {
				MainTabModel tab = findTabAt(i);
				if (tab != null && !tab.needLogin()) {
					return tab;
				}
			}
		}
		return null;
	}

	public String firstTabKey() {
		// Before setTabs has recorded a first tab this gives "null_0", since a null id
		// concatenates as "null".
		return buildKey(firstTabId, firstTabType);
	}

	public MainTabModel getModelByKey(String key) {
		return tabModels.get(key);
	}

	public static String buildKey(String id, int type) {
		return id + SEPARATOR + type;
	}

	public static MainTabModel defaultTab(List<MainTabModel> tabs) {
		if (CollectionUtils.isEmpty(tabs)) {
			return null;
		}
		MainTabModel defaultTab = null;
		// The loop does not stop at a match, so the last tab with loginSelected 1 wins; with none,
		// the first element is returned even if it is null.
		for (MainTabModel tab : tabs) {
			if (tab != null && tab.tabIsLoginSelected()) {
				defaultTab = tab;
			}
		}
		if (null == defaultTab) {
			defaultTab = tabs.get(0);
		}
		return defaultTab;
	}

	public void preloadTab(MainTabModel tab) {
		if (preloader != null) {
			preloader.preload(tab);
		}
	}

	public static void loadPreloadUrl(FragmentManager fragmentManager, String url) {
		// A null manager or an empty URL does nothing, and an existing fragment that is not a
		// WebViewFragment is left as it is.
		if (fragmentManager == null || TextUtils.isEmpty(url)) {
			return;
		}
		Fragment preloadFragment = fragmentManager.findFragmentById(PRELOAD_CONTAINER_ID);
		if (preloadFragment == null) {
			WebViewFragment fragment = WebViewFragment.newInstance(url, false);
			// commitAllowingStateLoss lets the add go through even after the activity's state has
			// been saved, at the cost of the change being lost on restore.
			fragmentManager.beginTransaction()
					.add(PRELOAD_CONTAINER_ID, fragment)
					.commitAllowingStateLoss();
		} else {
			if (preloadFragment instanceof WebViewFragment) {
				((WebViewFragment) preloadFragment).loadUrl(url);
			}
		}
	}

	public static void reportTabsShown(List<MainTabModel> tabList) {
		if (CollectionUtils.isEmpty(tabList)) {
			return;
		}
		for (MainTabModel tab : tabList) {
			reportTabShow(tab);
		}
	}

	public static void reportTabShow(MainTabModel tab) {
		// A null tab is still reported, with an empty material in place of its id.
		StatisticsReporter.report(ActivityUtils.getAppContext(),
				NewPropEvent.create("show")
						.type("tab")
						.pageName("home")
						.position("bottom")
						.material(tab == null ? "" : tab.id));
	}

	public static void reportTabClick(MainTabModel tab) {
		StatisticsReporter.report(ActivityUtils.getAppContext(),
				NewPropEvent.create("click")
						.type("tab")
						.pageName("home")
						.position("bottom")
						.material(tab == null ? "" : tab.id));
	}

	public MainTabModel findTabModelByType(int type) {
		for (Map.Entry<String, MainTabModel> entry : tabModels.entrySet()) {
			MainTabModel value = entry.getValue();
			if (value == null) {
				continue;
			}
			if (value.type == type) {
				return value;
			}
		}
		return null;
	}
}

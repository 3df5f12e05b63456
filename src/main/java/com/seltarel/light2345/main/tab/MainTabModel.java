/*
 * Holds one tab's configuration as public fields, with int flags turned into booleans by small
 * helpers that each treat a single value as set. Equality and hashing cover twelve fields and
 * leave out iconType, loginSelected, nameColor and nameColorActive. As a result, two tabs that
 * differ only in style or default selection compare equal.
 */
package com.seltarel.light2345.main.tab;

import android.text.TextUtils;

import com.seltarel.light2345.baseservice.annotation.NotProguard;

import java.util.Objects;

@NotProguard
public class MainTabModel {
	public String id;
	public int type;
	public String pageUrl;
	public String normalUrl;
	public String selectedUrl;
	public String text;
	public String title;
	public int forcedLogin;
	//tab样式：2 突出中心
	public int iconType = 1;
	//控制是否默认选中
	public int loginSelected = 0;
	// 颜色字符串，如 #f77389，解析失败时使用默认颜色
	public String nameColor;
	public String nameColorActive;
	public String tabExtra;
	public String labelUrl;
	//角标命中规则
	public int labelRule;
	public String sid;

	/**
	 * Only 2 means bulge; the default 1 and any other value give the normal style.
	 */
	public boolean iconTypeIsBulge() {
		return iconType == 2;
	}

	/**
	 * Only 1 counts; 0 or any other value means no login is required.
	 */
	public boolean needLogin() {
		return forcedLogin == 1;
	}

	/**
	 * Only 1 marks the tab; defaultTab picks the last such tab in a list.
	 */
	public boolean tabIsLoginSelected() {
		return loginSelected == 1;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// The exact class test keeps a subclass instance from equalling a plain one, and
		// TextUtils.equals treats two null strings as equal.
		if (obj == null || MainTabModel.class != obj.getClass()) {
			return false;
		}
		MainTabModel tab = (MainTabModel) obj;
		return TextUtils.equals(id, tab.id)
				&& type == tab.type
				&& TextUtils.equals(pageUrl, tab.pageUrl)
				&& TextUtils.equals(normalUrl, tab.normalUrl)
				&& TextUtils.equals(selectedUrl, tab.selectedUrl)
				&& TextUtils.equals(text, tab.text)
				&& TextUtils.equals(title, tab.title)
				&& forcedLogin == tab.forcedLogin
				&& TextUtils.equals(tabExtra, tab.tabExtra)
				&& TextUtils.equals(labelUrl, tab.labelUrl)
				&& labelRule == tab.labelRule
				&& TextUtils.equals(sid, tab.sid)
				;

	}

	@Override
	public int hashCode() {
		// Hashes the same twelve fields that equals compares, so equal models share a hash code.
		return Objects.hash(id, type, pageUrl, normalUrl, selectedUrl, text, title, forcedLogin, tabExtra, labelUrl,
				labelRule, sid);
	}

	@Override
	public String toString() {
		return "MainTabModel{" +
				"id='" + id + '\'' +
				", type=" + type +
				", pageUrl='" + pageUrl + '\'' +
				", normalUrl='" + normalUrl + '\'' +
				", selectedUrl='" + selectedUrl + '\'' +
				", text='" + text + '\'' +
				", title='" + title + '\'' +
				", forcedLogin=" + forcedLogin +
				", tabExtra='" + tabExtra + '\'' +
				", labelUrl='" + labelUrl + '\'' +
				", labelRule=" + labelRule +
				", sid='" + sid + '\'' +
				'}';
	}
}

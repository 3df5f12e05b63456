/*
 * Shows a web page inside the inherited web view fragment, configured by a Bundle that every
 * static factory builds through newInstance. During initViews the arguments are read back to set
 * the URL, the fixed title, toolbar visibility, the refresh background and the reload mode. The
 * argument URL is used only when the inherited url is still empty. The fragment is on the event
 * bus from attach to detach, and a login or logout event reloads the page on the main thread.
 */
package com.seltarel.light2345.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.seltarel.light2345.R;
import com.seltarel.light2345.R2;
import com.seltarel.light2345.baseservice.event.LoginEvent;
import com.seltarel.light2345.baseservice.event.LogoutEvent;
import com.seltarel.light2345.baseservice.statusbar.StatusBarHelper;
import com.seltarel.light2345.baseservice.utils.EventBusHelper;
import com.seltarel.light2345.webview.WebViewFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GeneralWebViewFragment extends WebViewFragment {
	private String webUrl;
	private String webTitle;
	@BindView(R2.id.fl_vp)
	FrameLayout mFrameLayout;

	@BindView(R2.id.common_toolbar)
	RelativeLayout mCommonToolbar;
	@BindView(R2.id.tv_title)
	TextView mTvTitle;
	@BindView(R2.id.tv_right_button)
	TextView mTvRightButton;
	@BindView(R2.id.v_refresh_layout)
	View refreshBgLayout;
	private boolean showRefreshBg;
	private boolean showTitleBar;

	/**
	 * Leaves every field at its default when no arguments were set. It dereferences the bound
	 * refreshBgLayout, so it is called from initViews after super.initViews.
	 */
	private void readArguments() {
		Bundle arguments = getArguments();
		if (arguments != null) {
			webUrl = arguments.getString("webview_url");
			webTitle = arguments.getString("webview_title");
			showTitleBar = arguments.getBoolean(KEY_SHOW_TITLE_BAR);
			showRefreshBg = arguments.getBoolean(KEY_SHOW_REFRESH_BG);
			refreshBgLayout.setVisibility(showRefreshBg ? View.VISIBLE : View.GONE);
			// A reload argument of 0 sets refreshByReload to true and any other value sets it to
			// false; the three convenience factories all pass 0.
			refreshByReload = arguments.getInt("reload") == 0;
		}
	}

	public static final String KEY_SHOW_REFRESH_BG = "showRefreshBg";
	public static final String KEY_SHOW_TITLE_BAR = "showTitleBar";

	public static GeneralWebViewFragment createWithTitleBar(int type, String url, String title,
	                                                        boolean showTitleBar) {
		return newInstance(type, url, title, "-1", showTitleBar, 0, false);
	}

	/**
	 * Empty title, hidden title bar and the refresh background on, so any title shown comes from
	 * the page through setTitle.
	 */
	public static GeneralWebViewFragment createWithUrl(int type, String url) {
		return newInstance(type, url, "", "-1", false, 0, true);
	}

	public static GeneralWebViewFragment createWithTitle(int type, String url, String title, String rightButton
			, boolean showTitleBar) {
		return newInstance(type, url, title, rightButton, showTitleBar, 0, false);
	}

	public static GeneralWebViewFragment newInstance(int type, String url, String title, String rightButton
			, boolean showTitleBar, int reload, boolean showRefreshBg) {
		Bundle args = new Bundle();
		args.putInt("webview_type", type);
		args.putString("webview_url", url);
		args.putString("webview_title", title);
		args.putInt("reload", reload);
		args.putBoolean(KEY_SHOW_REFRESH_BG, showRefreshBg);
		args.putBoolean(KEY_SHOW_TITLE_BAR, showTitleBar);
		GeneralWebViewFragment fragment = new GeneralWebViewFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_general_web_view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// showRefreshBg stays false until readArguments has run, and while it is false no refresh
		// header is set up.
		if (showRefreshBg) {
			initRefreshHeader();
		}
	}

	@Override
	protected void initViews(@Nullable Bundle savedInstanceState) {
		// Set before super.initViews so the inherited setup already sees it.
		useFragmentHelper = true;
		super.initViews(savedInstanceState);
		readArguments();
		if (showTitleBar) {
			mCommonToolbar.setVisibility(View.VISIBLE);
		} else {
			mCommonToolbar.setVisibility(View.GONE);
		}
		// Padding is applied whether or not the toolbar was just hidden.
		StatusBarHelper.applyPadding(hostActivity, mCommonToolbar);
		// url is the inherited field, so a value already present wins over the webview_url
		// argument.
		if (TextUtils.isEmpty(url)) {
			url = webUrl;
		}
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void dealLoginEvent(LoginEvent event) {
		if (event != null) {
			reloadPage();
		}
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void dealLogoutEvent(LogoutEvent event) {
		if (event != null) {
			reloadPage();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Paired with unregister in onDetach, so the login and logout subscribers fire only while
		// attached.
		EventBusHelper.register(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		EventBusHelper.unregister(this);
	}

	@Override
	public void setTitle(String title) {
		// A non-empty webview_title always wins over the page title. If both are empty the text is
		// left unchanged, and nothing happens before the title view is bound.
		if (mTvTitle != null) {
			if (!TextUtils.isEmpty(webTitle)) {
				mTvTitle.setText(webTitle);
			} else if (!TextUtils.isEmpty(title)){
				mTvTitle.setText(title);
			}
		}
	}
}

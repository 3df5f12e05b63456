/*
 * Binds five views from the fragment's inflated layout into its fields, and clears them again on
 * unbind. The constructor must run on the layout's root view before the fields are used.
 */
package com.seltarel.light2345.webview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltarel.light2345.R;
import com.seltarel.light2345.baseservice.view.DefaultRefreshLayout;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  @UiThread
  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type. The quoted
    // field name is used only in that error message.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", DefaultRefreshLayout.class);
    target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.ll_load_url, "field 'mWebViewLayout'", LinearLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLoadingLayout'", LinearLayout.class);
    target.mLoadingImage = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mLoadingImage'", ImageView.class);
    target.mFlFixedAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_fixed_ad_container, "field 'mFlFixedAdContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mWebViewLayout = null;
    target.mLoadingLayout = null;
    target.mLoadingImage = null;
    target.mFlFixedAdContainer = null;
  }
}

/*
 * Forwards the render and interaction events of one native ad to the AdCallback held by its
 * NativeAdLoadCallback. On render success with style type 1 it inflates the helper's express
 * layout, moves the ad's express view into fl_express_ad_container at a computed size, and hands
 * that inflated view to the callback; other style types get a null view.
 */
package com.seltarel.light2345.sdk.gromore;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.light2345.commonlib.util.ScreenUtils;
import com.orhanobut.logger.Logger;
import com.seltarel.light2345.R;

class NativeExpressListener implements GMNativeExpressAdListener {
	final NativeAdLoadCallback loadCallback;
	final GMNativeAd nativeAd;

	NativeExpressListener(NativeAdLoadCallback loadCallback, GMNativeAd nativeAd) {
		this.loadCallback = loadCallback;
		this.nativeAd = nativeAd;
	}

	@Override
	public void onAdClick() {
		Logger.t("GroMoreSdkHelper").d("loadNativeAd onAdClick");
		if (null != loadCallback.callback) {
			loadCallback.callback.onAdClick();
		}
	}

	@Override
	public void onAdShow() {
		Logger.t("GroMoreSdkHelper").d("loadNativeAd onAdShow");
		if (null != loadCallback.callback) {
			loadCallback.callback.onAdShown();
		}
	}

	@Override
	public void onRenderFail(View view, String msg, int code) {
		Logger.t("GroMoreSdkHelper").d("loadNativeAd onRenderFail: msg = " + msg + ", code) = " + code);
		if (null != loadCallback.callback) {
			loadCallback.callback.onRenderFail(view, msg, code);
		}
	}

	@Override
	public void onRenderSuccess(float width, float height) {
		Logger.t("GroMoreSdkHelper").d("loadNativeAd onRenderSuccess: width = " + width + ", height = " + height);
		// style type 1: place the express view into an inflated container
		if (1 == loadCallback.adStyleType) {
			View adView = GroMoreSdkHelper.inflateNativeExpressView(loadCallback.activity);
			FrameLayout flAd = null;
			if (null != adView) {
				flAd = adView.findViewById(R.id.fl_express_ad_container);
			}
			if (null != flAd) {
				View expressView = nativeAd.getExpressView();
				int adWidth, adHeight;
				// MATCH_PARENT is -1 and WRAP_CONTENT is -2, so a render size of -1 x -2 keeps
				// those layout values.
				if (width == FrameLayout.LayoutParams.MATCH_PARENT && height == FrameLayout.LayoutParams.WRAP_CONTENT) {
					adWidth = FrameLayout.LayoutParams.MATCH_PARENT;
					adHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
				} else {
					adWidth = ScreenUtils.getScreenWidth();
					// Otherwise the view fills the screen width and keeps the rendered aspect
					// ratio: a 300 x 150 render on a 1080 px wide screen gives 1080 x 540.
					adHeight = (int) (adWidth * height / width);
				}
				if (null != expressView) {
					// The express view is detached from any earlier parent first, since addView
					// throws if the child already has one.
					ViewParent parent = expressView.getParent();
					if (parent instanceof ViewGroup) {
						((ViewGroup) parent).removeView(expressView);
					}
					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
					flAd.removeAllViews();
					flAd.addView(expressView, layoutParams);
				}
			}
			// The callback gets the inflated view even when flAd or the express view was missing.
			if (null != loadCallback.callback) {
				loadCallback.callback.onRenderSuccess(adView, width, height);
			}
		} else {
			if (null != loadCallback.callback) {
				loadCallback.callback.onRenderSuccess(null, width, height);
			}
		}
	}
}

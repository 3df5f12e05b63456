/*
 * Receives the native ad load result for loadNativeAdInternal: it reports all loaded ads to the
 * AdCallback as one JSON string built by GroMoreSdkHelper.toJsonList, then wires only the first
 * ad's express, video and dislike events to that same callback and calls render on it. Render
 * results arrive in NativeExpressListener, which reads this object's callback, adStyleType and
 * activity fields, so those fields are package visible and fixed at construction.
 */
package com.seltarel.light2345.sdk.gromore;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.orhanobut.logger.Logger;
import com.seltarel.light2345.baseservice.utils.CollectionUtils;
import com.seltarel.light2345.baseservice.utils.JsonUtils;
import com.seltarel.light2345.sdk.ad.AdCallback;

import java.util.List;

import org.jetbrains.annotations.NotNull;

final class NativeAdLoadCallback implements GMNativeAdLoadCallback {
	final AdCallback callback;
	final int adStyleType;
	final Activity activity;

	NativeAdLoadCallback(AdCallback listener, int adStyleType, Activity activity) {
		this.callback = listener;
		this.adStyleType = adStyleType;
		this.activity = activity;
	}

	@Override
	public void onAdLoaded(@NotNull final List<GMNativeAd> ads) {
		// A null or empty list returns before any callback, so the caller hears neither success
		// nor error.
		if (CollectionUtils.isEmpty(ads)) {
			return;
		}
		if (null != callback) {
			// Every ad in the list goes into the JSON, though only the first is rendered below.
			callback.onAdLoaded(JsonUtils.toJson(GroMoreSdkHelper.toJsonList(ads)));
		}

		// Only index 0 gets listeners and is rendered; a null first entry stops here after
		// onAdLoaded was already sent.
		final GMNativeAd ad = ads.get(0);
		if (ad == null) {
			return;
		}

		Logger.t("GroMoreSdkHelper").d("loadNativeAd onAdLoaded: size = " + ads.size());

		try {
			/**
			 * bind listener to change event
			 */
			ad.setNativeAdListener(new NativeExpressListener(this, ad));
			ad.setVideoListener(new GMVideoListener() {
				@Override
				public void onVideoCompleted() {
					Logger.t("GroMoreSdkHelper").d("loadNativeAd onVideoCompleted");
					if (null != callback) {
						callback.onVideoCompleted();
					}
				}

				@Override
				public void onVideoError(@NotNull AdError error) {
					Logger.t("GroMoreSdkHelper").d("loadNativeAd onVideoError: " + error);
					if (null != callback) {
						callback.onVideoError(error == null ? -1 : error.code
								, error == null ? "" : error.message);
					}
				}

				@Override
				public void onVideoPause() {
					Logger.t("GroMoreSdkHelper").d("loadNativeAd onVideoPause");
					if (null != callback) {
						callback.onVideoPause();
					}
				}

				@Override
				public void onVideoResume() {
					Logger.t("GroMoreSdkHelper").d("loadNativeAd onVideoResume");
					if (null != callback) {
						callback.onVideoResume();
					}
				}

				@Override
				public void onVideoStart() {
					Logger.t("GroMoreSdkHelper").d("loadNativeAd onVideoStart");
					if (null != callback) {
						callback.onVideoStart();
					}
				}
			});

			// The dislike callback is set only when the ad reports one, and it needs the activity.
			if (ad.hasDislike()) {
				ad.setDislikeCallback(activity, new GMDislikeCallback() {
					@Override
					public void onCancel() {
						Logger.t("GroMoreSdkHelper").d("loadNativeAd onCancel");
						if (null != callback) {
							callback.onDislikeCancel();
						}
					}

					@Override
					public void onRefuse() {
						Logger.t("GroMoreSdkHelper").d("loadNativeAd onRefuse");
						if (null != callback) {
							callback.onDislikeRefuse();
						}
					}

					@Override
					public void onSelected(int position, String value) {
						Logger.t("GroMoreSdkHelper").d("loadNativeAd onSelected: " + position + ", " + value);
						if (null != callback) {
							callback.onDislikeSelected(position, value);
						}
					}

					@Override
					public void onShow() {
						Logger.t("GroMoreSdkHelper").d("loadNativeAd onShow");
						if (null != callback) {
							callback.onDislikeShow();
						}
					}
				});
			}

			// render comes after all listeners are attached, so its outcome reaches
			// NativeExpressListener.
			ad.render();
		} catch (Throwable t) {
			// A throw while wiring or rendering is reported as onAdShowFailed with code -1.
			t.printStackTrace();
			if (null != callback) {
				callback.onAdShowFailed(-1, t.getMessage());
			}
		}
	}

	@Override
	public void onAdLoadedFail(@NonNull AdError adError) {
		Logger.t("GroMoreSdkHelper").d("loadRewardVideoAd onAdLoadedFail: " + adError);
		if (null != callback) {
			callback.onAdError(adError == null ? -1 : adError.code
					, adError == null ? "" : adError.message);
		}
	}
}

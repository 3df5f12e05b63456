/*
 * Drives GroMore mediation ads for the app: init starts the SDK once with a config built from
 * resources, and each ad format has a loader that checks the activity and ad unit id, builds a
 * slot, loads, and forwards SDK events to the app's listener. Interstitial, interstitial full,
 * full video, reward video and splash ads are shown from inside their load callbacks, a banner's
 * view is added to a caller's container, and native results go to NativeAdLoadCallback, which uses
 * toJsonList and inflateNativeExpressView from here. Apart from splash, loads start through the
 * ...WhenConfigReady methods, which load at once when the SDK config is loaded and otherwise defer
 * the load to a registered config callback. Thrown errors and a null AdError both reach the
 * listener as code -1. Reward video alone runs on the singleton, whose mainHandler and timedOut
 * race a timeout against the load while loading and failure dialogs are shown.
 */
package com.seltarel.light2345.sdk.gromore;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.orhanobut.logger.Logger;
import com.seltarel.light2345.R;
import com.seltarel.light2345.baseservice.common.AppConfig;
import com.seltarel.light2345.baseservice.user.UserManager;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.CollectionUtils;
import com.seltarel.light2345.baseservice.utils.DensityUtils;
import com.seltarel.light2345.sdk.ad.AdCallback;
import com.seltarel.light2345.sdk.ad.AdDisplayListener;
import com.seltarel.light2345.sdk.ad.FullVideoListener;
import com.seltarel.light2345.sdk.ad.AdStatusListener;
import com.seltarel.light2345.sdk.ad.InterstitialListener;
import com.seltarel.light2345.sdk.ad.InterstitialFullAdListener;
import com.seltarel.light2345.sdk.ad.RewardVideoListener;
import com.seltarel.light2345.sdk.ad.RewardVideoFailedDialog;
import com.seltarel.light2345.sdk.ad.RewardVideoLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class GroMoreSdkHelper {
	private static final String TAG = "GroMoreSdkHelper";
	/**
	 * Fallback used by loadSplashAd whenever the caller passes a timeout of zero or less.
	 */
	private static final int DEFAULT_TIMEOUT_MS = 3000;

	/**
	 * Set only after GMMediationAdSdk.initialize returns normally, so a throw leaves it false and
	 * the next init call tries again; once true, later init calls do nothing.
	 */
	private static boolean sInitialized;
	/**
	 * Runs the reward video timeout on the main thread. loadRewardVideoAd calls
	 * removeCallbacksAndMessages(null) before posting, so this code keeps at most one pending
	 * timeout, and it cancels that timeout when a load result arrives first.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Shared by reward loads made through the singleton: the timeout runnable sets it to true, and
	 * the load callbacks check it to ignore a failure or a cached ad that arrives after the
	 * timeout has already reported an error. Each new load resets it to false.
	 */
	private boolean timedOut = false;

	/**
	 * Private so that instances come only from getInstance; the static loaders need no instance,
	 * while the reward video path uses this one's handler and flag.
	 */
	private GroMoreSdkHelper() {
	}

	/**
	 * Any exception during the lookup is printed and null is returned; buildAdConfig passes the
	 * result straight to setPublisherDid.
	 */
	private static String getAndroidId(Context context) {
		String androidId = null;
		try {
			androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return androidId;
	}

	/**
	 * Inflates with a null root, so the returned view has no parent yet and the root layout
	 * parameters from XML are not applied; NativeExpressListener looks up fl_express_ad_container
	 * inside it.
	 */
	static View inflateNativeExpressView(Context context) {
		return LayoutInflater.from(context).inflate(R.layout.view_gro_more_ad_native_express, null);
	}

	/**
	 * Calls after the first successful one return without touching the SDK. Any Throwable is
	 * printed and swallowed rather than passed to the caller.
	 */
	public static void init(Context context) {
		try {
			if (!sInitialized) {
				Logger.t(TAG).d("init");
				// buildAdConfig runs inside the try, so a failure while reading resources is
				// caught here too.
				GMMediationAdSdk.initialize(context, buildAdConfig(context));
				sInitialized = true;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Combines the app id and name from string resources, the debug flag from AppConfig and the
	 * device id from getAndroidId; the privacy config below returns true for phone state use.
	 */
	private static GMAdConfig buildAdConfig(Context context) {
		return new GMAdConfig.Builder().setAppId(context.getString(R.string.gromore_app_Id))
				.setAppName(ActivityUtils.getApp().getString(R.string.app_name)).setDebug(AppConfig.DEBUG)
				.setOpenAdnTest(false).setPublisherDid(getAndroidId(context))
				.setPangleOption(new GMPangleOption.Builder().setIsPaid(false).setTitleBarTheme(1).setAllowShowNotify(true)
						.setAllowShowPageWhenScreenLock(true).setDirectDownloadNetworkType(4, 1, 5, 3, 2)
						.setIsUseTextureView(true).setNeedClearTaskReset().setKeywords("").build())
				.setPrivacyConfig(new GMPrivacyConfig() {

					@Override
					public boolean isCanUsePhoneState() {
						return true;
					}

				})
				.build();
	}

	/**
	 * Loads one interstitial and shows it from the load callback once it is ready, so loading and
	 * display happen in one call. onAdLoaded is sent before readiness is checked; when isReady is
	 * false no event listener is attached and nothing is shown.
	 */
	private static void loadInterstitialAd(final Activity activity, final String adUnitId, final InterstitialListener listener) {
		// An invalid activity or an empty ad unit id is reported as code -1 with "params invalid",
		// and no SDK object is created.
		if (!ActivityUtils.isActivityValid(activity) || TextUtils.isEmpty(adUnitId)) {
			if (listener != null) {
				listener.onAdLoadFailed(-1, "params invalid");
			}
			return;
		}
		Logger.t(TAG).d("loadInterstitialAd: " + adUnitId);
		try {
			// The load callback below captures this object to check readiness, attach the event
			// listener and show it.
			final GMInterstitialAd interstitialAd = new GMInterstitialAd(activity, adUnitId);
			interstitialAd.loadAd(new GMAdSlotInterstitial.Builder()
							.setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
							.setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
							.setImageAdSize(300, 300).setDownloadType(1).build(),
					new GMInterstitialAdLoadCallback() {
						@Override
						public void onInterstitialLoad() {
							if (null != listener) {
								listener.onAdLoaded();
							}
							Logger.t(TAG).d("loadInterstitialAd onInterstitialLoad: isReady = " + interstitialAd.isReady());
							try {
								if (interstitialAd.isReady()) {
									// The event listener is attached before showAd, otherwise
									// early events of this display such as onInterstitialShow
									// could be missed.
									interstitialAd.setAdInterstitialListener(new GMInterstitialAdListener() {
										@Override
										public void onAdLeftApplication() {
											Logger.t(TAG).d("loadInterstitialAd onAdLeftApplication");
											if (null != listener) {
												listener.onAdLeftApplication();
											}
										}

										@Override
										public void onAdOpened() {
											Logger.t(TAG).d("loadInterstitialAd onAdOpened");
											if (null != listener) {
												listener.onAdOpened();
											}
										}

										@Override
										public void onInterstitialAdClick() {
											Logger.t(TAG).d("loadInterstitialAd onInterstitialAdClick");
											if (null != listener) {
												listener.onAdClicked();
											}
										}

										@Override
										public void onInterstitialClosed() {
											Logger.t(TAG).d("loadInterstitialAd onInterstitialClosed");
											if (null != listener) {
												listener.onAdClosed();
											}
										}

										@Override
										public void onInterstitialShow() {
											Logger.t(TAG).d("loadInterstitialAd onInterstitialShow");
											if (null != listener) {
												listener.onAdShown();
											}
										}

										@Override
										public void onInterstitialShowFail(@NotNull AdError error) {
											Logger.t(TAG).w("loadInterstitialAd onInterstitialShowFail: " + error);
											if (null != listener) {
												// A null AdError is mapped to code -1 and an empty
												// message; every SDK failure callback in this file
												// uses the same mapping.
												listener.onAdShowFailed(error == null ? -1 : error.code
														, error == null ? "" : error.message);
											}
										}
									});

									interstitialAd.showAd(activity);
								}
							} catch (Throwable t) {
								// A throw while attaching or showing is reported as a show failure
								// with code -1 and the exception message, after onAdLoaded was
								// already sent.
								t.printStackTrace();
								if (null != listener) {
									listener.onAdShowFailed(-1, t.getMessage());
								}
							}
						}

						@Override
						public void onInterstitialLoadFail(@NotNull AdError error) {
							Logger.t(TAG).w("loadInterstitialAd onInterstitialLoadFail: " + error);
							if (listener != null) {
								listener.onAdLoadFailed(error == null ? -1 : error.code
										, error == null ? "" : error.message);
							}
						}
					});
		} catch (Throwable t) {
			// A throw while creating the ad or starting the load is reported as a load failure
			// with code -1.
			t.printStackTrace();
			if (null != listener) {
				listener.onAdLoadFailed(-1, t.getMessage());
			}
		}
	}

	/**
	 * Created lazily by getInstance and never cleared; only the reward video path needs it.
	 */
	private static GroMoreSdkHelper sInstance;

	/**
	 * Double-checked creation: the first null check skips the lock once the instance exists, and
	 * the second check inside the lock keeps two threads that both saw null from creating two
	 * instances.
	 */
	public static GroMoreSdkHelper getInstance() {
		if (sInstance == null) {
			synchronized (GroMoreSdkHelper.class) {
				if (sInstance == null) {
					sInstance = new GroMoreSdkHelper();
				}
			}
		}
		return sInstance;
	}

	/**
	 * Loads a banner and adds its view to the container when loading finishes. Invalid input is
	 * reported through onError and nothing is loaded.
	 */
	private static void loadBannerAd(Activity activity, String adUnitId, int imageAdWidth, int imageAdHeight,
									 final ViewGroup container, final AdDisplayListener listener) {
		// Besides the activity and id, a null container counts as invalid input, since the loaded
		// banner view would have nowhere to go.
		if (!ActivityUtils.isActivityValid(activity) || TextUtils.isEmpty(adUnitId) || container == null) {
			if (listener != null) {
				listener.onError(-1, "params invalid");
			}
			return;
		}
		Logger.t(TAG).d("loadBannerAd: " + adUnitId);
		try {
			GMAdSlotBanner.Builder builder = new GMAdSlotBanner.Builder();
			// The size is set only when both dimensions are positive: 600 x 90 sets banner size
			// type 6 with that image size, while 0 x 90 leaves the builder's defaults.
			if (imageAdWidth > 0 && imageAdHeight > 0) {
				builder.setBannerSize(6).setImageAdSize(imageAdWidth, imageAdHeight);
			}
			final GMAdSlotBanner mGMAdSlotBanner = builder.setAllowShowCloseBtn(true).build();
			final GMBannerAd gMBannerAd = new GMBannerAd(activity, adUnitId);
			// The event listener is set before loadAd, so click, show and close events are routed
			// as soon as the banner is displayed.
			gMBannerAd.setAdBannerListener(new GMBannerAdListener() {
				@Override
				public void onAdClicked() {
					Logger.t(TAG).d("loadBannerAd onAdClicked");
					if (null != listener) {
						listener.onClick();
					}
				}

				@Override
				public void onAdClosed() {
					Logger.t(TAG).d("loadBannerAd onAdClosed");
					if (null != listener) {
						listener.onHidden();
					}
				}

				@Override
				public void onAdLeftApplication() {
					Logger.t(TAG).d("loadBannerAd onAdLeftApplication");
					if (null != listener) {
						listener.onLeftApplication();
					}
				}

				@Override
				public void onAdOpened() {
					Logger.t(TAG).d("loadBannerAd onAdOpened");
					if (null != listener) {
						listener.onOpened();
					}
				}

				@Override
				public void onAdShow() {
					Logger.t(TAG).d("loadBannerAd onAdShow");
					if (null != listener) {
						listener.onExposed();
					}
				}

				@Override
				public void onAdShowFail(@NonNull AdError error) {
					Logger.t(TAG).w("loadBannerAd onAdShowFail: " + error);
					if (null != listener) {
						listener.onShowError(error == null ? -1 : error.code
								, error == null ? "" : error.message);
					}
				}
			});
			gMBannerAd.loadAd(mGMAdSlotBanner, new GMBannerAdLoadCallback() {
				@Override
				public void onAdFailedToLoad(@NonNull AdError error) {
					Logger.t(TAG).w("loadBannerAd onAdFailedToLoad: " + error);
					if (null != listener) {
						listener.onError(error == null ? -1 : error.code
								, error == null ? "" : error.message);
					}
				}

				@Override
				public void onAdLoaded() {
					Logger.t(TAG).d("loadBannerAd onAdLoaded");
					if (null != listener) {
						listener.onLoaded();
					}
					// onLoaded is reported first; a null banner view adds nothing, and a throw
					// from addView is only printed.
					try {
						View bannerView = gMBannerAd.getBannerView();
						if (null != bannerView) {
							// Existing children of the container are not removed, so each
							// successful load into the same container adds one more view.
							container.addView(bannerView);
						}
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
			});
		} catch (Throwable t) {
			// A throw while building the slot or starting the load is reported through
			// onShowError, not onError, with code -1.
			t.printStackTrace();
			if (null != listener) {
				listener.onShowError(-1, t.getMessage());
			}
		}
	}

	/**
	 * Finds the splash container inside the activity's content view by the id
	 * vg_splash_ad_container, creating and attaching it on first use, and loads a screen-sized
	 * splash into it. Because the container is found again by id, a second call reuses it after
	 * clearing its old views instead of stacking another one.
	 */
	public static void showSplashAd(Activity activity, String adUnitId, int timeout, AdStatusListener listener) {
		if (!ActivityUtils.isActivityValid(activity) || TextUtils.isEmpty(adUnitId)) {
			if (listener != null) {
				listener.onError(-1, "params invalid");
			}
			return;
		}
		// android.R.id.content holds the activity's layout in a FrameLayout, so a container added
		// here is drawn on top of the existing content.
		FrameLayout frameLayout = activity.findViewById(android.R.id.content);
		ViewGroup container = frameLayout.findViewById(R.id.vg_splash_ad_container);
		if (container == null) {
			container = new FrameLayout(activity);
			// Setting the id lets later calls find this container instead of adding another.
			container.setId(R.id.vg_splash_ad_container);
			// MATCH_PARENT in both directions, so the container covers the whole content
			// area.
			frameLayout.addView(container, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		} else {
			container.removeAllViews();
		}
		// The splash size is the full screen width and height from DensityUtils, so the size
		// branch in loadSplashAd applies whenever both are positive.
		loadSplashAd(activity, adUnitId, container
				, DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight(), timeout, listener);
	}

	/**
	 * If the SDK has already loaded its config, the load starts at once; otherwise a config
	 * callback is registered and the load starts when configLoad fires. Every ...WhenConfigReady
	 * method here follows this pattern and reports a throw as code -1 through the listener's load
	 * error method.
	 */
	public static void loadInterstitialWhenConfigReady(final Activity activity, final String adUnitId, final InterstitialListener listener) {
		try {
			if (GMMediationAdSdk.configLoadSuccess()) {
				Logger.t(TAG).d("loadInterstitial configLoadSuccess");
				loadInterstitialAd(activity, adUnitId, listener);
			} else {
				GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
					@Override
					public void configLoad() {
						Logger.t(TAG).d("loadInterstitial configLoad");
						loadInterstitialAd(activity, adUnitId, listener);
					}
				});
			}
		} catch (Throwable t) {
			t.printStackTrace();
			if (null != listener) {
				listener.onAdLoadFailed(-1, t.getMessage());
			}
		}
	}

	/**
	 * Shows a loading dialog, races an optional timeout against the load, and shows the ad as soon
	 * as it is cached; a failure dismisses the loading dialog and shows a failure dialog. It is an
	 * instance method because the timeout uses the instance's mainHandler and timedOut.
	 */
	private void loadRewardVideoAd(final Activity activity, final String adUnitId, final String rewardName
			, final int rewardAmount, final long timeout, final RewardVideoListener listener) {
		// Invalid input reports "params invalid" and then tries the failure dialog through
		// showIfPossible, without creating the loading dialog.
		if (!ActivityUtils.isActivityValid(activity) || TextUtils.isEmpty(adUnitId)) {
			if (listener != null) {
				listener.onRewardError(-1, "params invalid");
			}
			// show error dialog if possible
			RewardVideoFailedDialog.showIfPossible(activity);
			return;
		}
		Logger.t(TAG).d("loadRewardVideoAd: " + adUnitId);
		try {
			// The loading dialog is shown before any SDK call and dismissed on load failure,
			// timeout, ad show, show failure, video error or a throw while showing.
			final RewardVideoLoadingDialog loadingDialog = RewardVideoLoadingDialog.create(activity);
			loadingDialog.show();
			// error dialog, shown when loading or showing fails
			final RewardVideoFailedDialog failDialog = RewardVideoFailedDialog.create(activity);

			// start monitoring timeout here
			timedOut = false;
			// Clears any timeout still pending from an earlier load on this instance before the
			// new one is posted.
			mainHandler.removeCallbacksAndMessages(null);
			// A timeout of 0 or less posts nothing, so only the SDK callbacks end the wait; for
			// example 5000 fires the runnable after five seconds unless a load result cancels it
			// first.
			if (timeout > 0) {
				mainHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// set timed out flag to prevent triggering failure callback in the loading callbacks
						timedOut = true;

						// notify error status
						if (null != listener) {
							listener.onRewardError(-1, "timeout");
						}

						// dismiss loading dialog
						if (null != loadingDialog) {
							loadingDialog.dismiss();
						}

						// show error dialog
						if (failDialog != null && !failDialog.isShowing() && !failDialog.isShown()) {
							failDialog.show();
						}
					}
				}, timeout);
			}

			final GMRewardAd rewardAd = new GMRewardAd(activity, adUnitId);
			Map<String, String> customData = new HashMap<String, String>();
			customData.put("pangle", "pangle media_extra");
			// The slot asks for a muted video at zero volume and carries the reward name and
			// amount, the custom data map and the current user id from UserManager.
			rewardAd.loadAd(new GMAdSlotRewardVideo.Builder()
							.setMuted(true)
							.setVolume(0.0f)
							.setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
							.setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
							.setCustomData(customData)
							.setRewardName(rewardName)
							.setRewardAmount(rewardAmount)
							.setUserID(UserManager.getInstance().getUserId())
							.setUseSurfaceView(true)
							.setOrientation(1)
							.build(),
					new GMRewardedAdLoadCallback() {
						// Only logged: the ad is shown from onRewardVideoCached, not from this
						// callback.
						@Override
						public void onRewardVideoAdLoad() {
							Logger.t(TAG).d("loadRewardVideoAd onRewardVideoAdLoad");
						}

						@Override
						public void onRewardVideoLoadFail(@NotNull AdError error) {
							Logger.t(TAG).w("loadRewardVideoAd onRewardVideoLoadFail: " + error);
							// The loading dialog is dismissed even after a timeout, when the
							// timeout runnable has already dismissed it once.
							if (null != loadingDialog) {
								loadingDialog.dismiss();
							}

							// After a timeout the listener already got "timeout" and the failure
							// dialog was already requested, so a late failure is not reported a
							// second time.
							if (!timedOut) {
								if (listener != null) {
									listener.onRewardError(error == null ? -1 : error.code
											, error == null ? "" : error.message);
								}
								// stop monitoring timeout
								mainHandler.removeCallbacksAndMessages(null);

								if (failDialog != null && !failDialog.isShowing() && !failDialog.isShown()) {
									failDialog.show();
								}
							}
						}

						@Override
						public void onRewardVideoCached() {
							Logger.t(TAG).d("loadRewardVideoAd onRewardVideoCached: isReady = " + rewardAd.isReady() + ", isTimeout = " + timedOut);
							// A cached ad arriving after the timeout is dropped without being
							// shown; otherwise the timer is cancelled first so it cannot fire
							// while the ad is displaying.
							if (!timedOut) {
								// stop monitoring timeout
								mainHandler.removeCallbacksAndMessages(null);
								if (null != listener) {
									listener.onRewardCached();
								}
								try {
									if (rewardAd.isReady()) {
										// The event listener is attached before showRewardAd so
										// the show, reward and close events of this display reach
										// the app listener.
										rewardAd.setRewardAdListener(new GMRewardedAdListener() {
											@Override
											public void onRewardClick() {
												Logger.t(TAG).d("loadRewardVideoAd onRewardClick");
												if (null != listener) {
													listener.onRewardClick();
												}
											}

											@Override
											public void onRewardVerify(RewardItem rewardItem) {
												Logger.t(TAG).d("loadRewardVideoAd onRewardVerify");
												if (null != listener) {
													listener.onRewardVerify(rewardItem);
												}
											}

											@Override
											public void onRewardedAdClosed() {
												Logger.t(TAG).d("loadRewardVideoAd onRewardedAdClosed");
												if (null != listener) {
													listener.onRewardDismiss();
												}
											}

											@Override
											public void onRewardedAdShow() {
												Logger.t(TAG).d("loadRewardVideoAd onRewardedAdShow");
												// The loading dialog stays up until the ad actually
												// appears, not just until it is cached.
												if (null != loadingDialog) {
													loadingDialog.dismiss();
												}
												if (null != listener) {
													listener.onRewardShown();
												}
											}

											@Override
											public void onRewardedAdShowFail(@NotNull AdError error) {
												Logger.t(TAG).w("loadRewardVideoAd onRewardedAdShowFail: " + error);
												if (null != loadingDialog) {
													loadingDialog.dismiss();
												}
												if (null != listener) {
													listener.onRewardShowError(error == null ? -1 : error.code
															, error == null ? "" : error.message);
												}
												// Each failure path uses the same check before
												// showing, so a failure dialog that is already
												// visible is not shown again.
												if (failDialog != null && !failDialog.isShowing() && !failDialog.isShown()) {
													failDialog.show();
												}
											}

											@Override
											public void onSkippedVideo() {
												Logger.t(TAG).d("loadRewardVideoAd onSkippedVideo");
												if (null != listener) {
													listener.onRewardSkipped();
												}
											}

											@Override
											public void onVideoComplete() {
												Logger.t(TAG).d("loadRewardVideoAd onVideoComplete");
												if (null != listener) {
													listener.onRewardVideoComplete();
												}
											}

											@Override
											public void onVideoError() {
												Logger.t(TAG).d("loadRewardVideoAd onVideoError");
												if (null != loadingDialog) {
													loadingDialog.dismiss();
												}
												if (null != listener) {
													listener.onRewardVideoError();
												}
												if (failDialog != null && !failDialog.isShowing() && !failDialog.isShown()) {
													failDialog.show();
												}
											}
										});

										rewardAd.showRewardAd(activity);
									}
								} catch (Throwable t) {
									// A throw while attaching or showing counts as a show failure:
									// the loading dialog is dismissed, the listener gets code -1,
									// and the failure dialog is shown.
									t.printStackTrace();
									if (null != loadingDialog) {
										loadingDialog.dismiss();
									}
									if (null != listener) {
										listener.onRewardShowError(-1, t.getMessage());
									}

									if (failDialog != null && !failDialog.isShowing() && !failDialog.isShown()) {
										failDialog.show();
									}
								}
							}
						}
					});
		} catch (Throwable t) {
			// A throw before or during loadAd reports onRewardError with code -1 and tries the
			// failure dialog through showIfPossible.
			t.printStackTrace();
			if (null != listener) {
				listener.onRewardError(-1, t.getMessage());
			}

			// show error dialog if possible
			RewardVideoFailedDialog.showIfPossible(activity);
		}
	}

	/**
	 * Loads a splash into the given container and shows it there from the load callback. Dismiss,
	 * skip, show failure, load failure, SDK timeout and a throw from showAd each clear the
	 * container after telling the listener.
	 */
	public static void loadSplashAd(Activity activity, String adUnitId, final ViewGroup container
			, final int width, final int height, int timeout, final AdStatusListener listener) {
		if (!ActivityUtils.isActivityValid(activity) || TextUtils.isEmpty(adUnitId) || container == null) {
			if (listener != null) {
				listener.onError(-1, "params invalid");
			}
			return;
		}
		Logger.t(TAG).d("loadSplashAd: " + adUnitId);
		// For example, 0 or -1 becomes DEFAULT_TIMEOUT_MS (3000 ms), while 5000 is passed to the
		// slot as is.
		if (timeout <= 0) {
			timeout = DEFAULT_TIMEOUT_MS;
		}
		try {
			final GMSplashAd gMSplashAd = new GMSplashAd(activity, adUnitId);
			// The event listener is set before loadAd so that show and dismiss events of the
			// displayed splash reach the app listener.
			gMSplashAd.setAdSplashListener(new GMSplashAdListener() {
				@Override
				public void onAdClicked() {
					Logger.t(TAG).d("loadSplashAd onAdClicked");
					if (null != listener) {
						listener.onClick();
					}
				}

				@Override
				public void onAdDismiss() {
					Logger.t(TAG).d("loadSplashAd onAdDismiss");
					if (null != listener) {
						listener.onClose();
					}

					container.removeAllViews();
				}

				@Override
				public void onAdShow() {
					Logger.t(TAG).d("loadSplashAd onAdShow");
					if (null != listener) {
						listener.onShown();
					}
				}

				@Override
				public void onAdShowFail(@NotNull AdError error) {
					Logger.t(TAG).w("loadSplashAd onAdShowFail: " + error);
					if (null != listener) {
						listener.onShowError(error == null ? -1 : error.code
								, error == null ? "" : error.message);
					}
					container.removeAllViews();
				}

				@Override
				public void onAdSkip() {
					Logger.t(TAG).d("loadSplashAd onAdSkip");
					if (null != listener) {
						listener.onSkipped();
					}

					container.removeAllViews();
				}
			});

			GMAdSlotSplash.Builder builder = new GMAdSlotSplash.Builder();
			// Image size is set only when both are positive; showSplashAd passes the screen size,
			// so it is set there unless the screen metrics are zero.
			if (width > 0 && height > 0) {
				builder.setImageAdSize(width, height);
			}
			gMSplashAd.loadAd(builder
							   .setSplashPreLoad(true).setTimeOut(timeout)
							   .setSplashButtonType(1)
							   .setDownloadType(1)
							   .build(),
					new GMSplashAdLoadCallback() {
						// The SDK's own timeout, configured by setTimeOut below, is reported as an
						// error with code -1 and the message "timeout".
						@Override
						public void onAdLoadTimeout() {
							Logger.t(TAG).w("loadSplashAd onAdLoadTimeout");
							if (null != listener) {
								listener.onError(-1, "timeout");
							}
							container.removeAllViews();
						}

						@Override
						public void onSplashAdLoadFail(@NotNull AdError error) {
							Logger.t(TAG).w("loadSplashAd onSplashAdLoadFail: " + error);
							if (null != listener) {
								listener.onError(error == null ? -1 : error.code
										, error == null ? "" : error.message);
							}
							container.removeAllViews();
						}

						@Override
						public void onSplashAdLoadSuccess() {
							Logger.t(TAG).d("loadSplashAd onSplashAdLoadSuccess");
							// onLoaded is still reported when showAd throws, after that throwable is
							// reported as a show failure.
							try {
								if (gMSplashAd != null) {
									gMSplashAd.showAd(container);
								}

							} catch (Throwable t) {
								t.printStackTrace();
								if (null != listener) {
									listener.onShowError(-1, t.getMessage());
								}
								container.removeAllViews();
							}
							if (null != listener) {
								listener.onLoaded();
							}
						}
					});
		} catch (Throwable t) {
			t.printStackTrace();
			if (null != listener) {
				listener.onError(-1, t.getMessage());
			}
		}
	}

	/**
	 * Builds a native slot and hands the result to a NativeAdLoadCallback, which keeps the
	 * listener, style type and activity for rendering and event forwarding. Width and height are
	 * passed to the slot without a positivity check, unlike the banner and splash loaders.
	 */
	private static void loadNativeAdInternal(Activity activity, String adUnitId, int adStyleType
			, int width, int height, int adCount, final AdCallback listener) {
		if (!ActivityUtils.isActivityValid(activity) || TextUtils.isEmpty(adUnitId)) {
			if (listener != null) {
				listener.onAdError(-1, "params invalid");
			}
			return;
		}
		Logger.t(TAG).d("loadNativeAd: " + adUnitId + ", adStyleType = " + adStyleType + ", adCount = " + adCount);
		// request at least one ad
		if (adCount < 1) {
			adCount = 1;
		}
		try {
			GMAdSlotNative adSlotNative = new GMAdSlotNative.Builder()
					.setAdStyleType(adStyleType)
					.setImageAdSize(width, height)
					.setAdCount(adCount)
					.build();

			GMUnifiedNativeAd mGMUnifiedNativeAd = new GMUnifiedNativeAd(activity, adUnitId);
			// A new callback per load, so concurrent native loads do not share listener or style
			// state.
			NativeAdLoadCallback callback = new NativeAdLoadCallback(listener, adStyleType, activity);
			mGMUnifiedNativeAd.loadAd(adSlotNative, callback);
		} catch (Throwable t) {
			t.printStackTrace();
			if (null != listener) {
				listener.onAdError(-1, t.getMessage());
			}
		}
	}

	// load full video
	private static void loadFullVideoAd(final Activity activity, String adUnitId, final FullVideoListener listener) {
		// Loads a full video and shows it as soon as it loads. Invalid input is reported through
		// onError.
		if (!ActivityUtils.isActivityValid(activity) || TextUtils.isEmpty(adUnitId)) {
			if (listener != null) {
				listener.onError(-1, "params invalid");
			}
			return;
		}
		Logger.t(TAG).d("loadFullVideo: " + adUnitId);
		try {
			GMAdSlotFullVideo gmAdSlotFullVideo = new GMAdSlotFullVideo.Builder()
					.setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
					.setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
					.setUserID(UserManager.getInstance().getUserId())
					.setOrientation(1)
					.build();
			final GMFullVideoAd mGMFullVideoAd = new GMFullVideoAd(activity, adUnitId);
			mGMFullVideoAd.loadAd(gmAdSlotFullVideo,
					new GMFullVideoAdLoadCallback() {
						@Override
						public void onFullVideoLoadFail(@NonNull AdError error) {
							Logger.t(TAG).w("loadFullVideo onFullVideoLoadFail: " + error);
							if (null != listener) {
								listener.onError(error == null ? -1 : error.code
										, error == null ? "" : error.message);
							}
						}

						@Override
						public void onFullVideoAdLoad() {
							// onLoaded is sent before readiness is checked; the ad is shown from
							// here, while onFullVideoCached only reports onCached.
							Logger.t(TAG).d("loadFullVideo onFullVideoAdLoad: isReady = " + mGMFullVideoAd.isReady());
							if (null != listener) {
								listener.onLoaded();
							}

							try {
								if (mGMFullVideoAd.isReady()) {
									mGMFullVideoAd.setFullVideoAdListener(new GMFullVideoAdListener() {
										@Override
										public void onFullVideoAdClick() {
											Logger.t(TAG).d("loadFullVideo onFullVideoAdClick");
											if (null != listener) {
												listener.onClicked();
											}
										}

										@Override
										public void onFullVideoAdClosed() {
											Logger.t(TAG).d("loadFullVideo onFullVideoAdClosed");
											if (null != listener) {
												listener.onClosed();
											}
										}

										@Override
										public void onFullVideoAdShow() {
											Logger.t(TAG).d("loadFullVideo onFullVideoAdShow");
											if (null != listener) {
												listener.onShown();
											}
										}

										@Override
										public void onFullVideoAdShowFail(@NonNull AdError error) {
											Logger.t(TAG).w("loadFullVideo onFullVideoAdShowFail: " + error);
											if (null != listener) {
												listener.onShowError(error == null ? -1 : error.code
														, error == null ? "" : error.message);
											}
										}

										@Override
										public void onSkippedVideo() {
											Logger.t(TAG).d("loadFullVideo onSkippedVideo");
											if (null != listener) {
												listener.onSkippedVideo();
											}
										}

										@Override
										public void onVideoComplete() {
											Logger.t(TAG).d("loadFullVideo onVideoComplete");
											if (null != listener) {
												listener.onVideoComplete();
											}
										}

										@Override
										public void onVideoError() {
											Logger.t(TAG).d("loadFullVideo onVideoError");
											if (null != listener) {
												listener.onVideoError();
											}
										}
									});
									mGMFullVideoAd.showFullAd(activity);
								}
							} catch (Throwable t) {
								t.printStackTrace();
								if (null != listener) {
									listener.onShowError(-1, t.getMessage());
								}
							}
						}

						@Override
						public void onFullVideoCached() {
							Logger.t(TAG).d("loadFullVideo onFullVideoCached: isReady = " + mGMFullVideoAd.isReady());
							if (null != listener) {
								listener.onCached();
							}
						}
					});
		} catch (Throwable t) {
			// A throw while building the slot or starting the load is reported through onError
			// with code -1.
			t.printStackTrace();
			if (null != listener) {
				listener.onError(-1, t.getMessage());
			}
		}
	}

	/**
	 * Needs the singleton because loadRewardVideoAd uses its mainHandler and timedOut, so callers
	 * go through getInstance(). A throw here also tries the failure dialog, as loadRewardVideoAd
	 * does for its own failures.
	 */
	public void loadRewardVideoWhenConfigReady(final Activity activity, final String adUnitId
			, final String rewardName, final int rewardAmount, final long timeout, final RewardVideoListener listener) {
		try {
			if (GMMediationAdSdk.configLoadSuccess()) {
				Logger.t(TAG).d("loadRewardVideo configLoadSuccess");
				loadRewardVideoAd(activity, adUnitId, rewardName, rewardAmount, timeout, listener);
			} else {
				GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
					@Override
					public void configLoad() {
						loadRewardVideoAd(activity, adUnitId, rewardName, rewardAmount, timeout, listener);
					}
				});
			}
		} catch (Throwable t) {
			t.printStackTrace();
			if (null != listener) {
				listener.onRewardError(-1, t.getMessage());
			}
			// show error dialog if possible
			RewardVideoFailedDialog.showIfPossible(activity);
		}
	}

	/**
	 * Shorthand for one ad with style type 1, the style for which NativeExpressListener inflates
	 * the express layout and passes that view to onRenderSuccess.
	 */
	public static void loadNativeAd(Activity activity, String adUnitId, int width, int height, final AdCallback listener) {
		loadNativeWhenConfigReady(activity, adUnitId, 1, width, height, 1, listener);
	}

	/**
	 * Turns each non-null ad into a JSON object of its SDK fields, adding a nested nativeAdAppInfo
	 * object only when the ad has app info. The result is never null: null or empty input gives an
	 * empty list, and a throw part way through keeps the objects built before it.
	 */
	public static List<JSONObject> toJsonList(List<GMNativeAd> ads) {
		List<JSONObject> adList = new ArrayList<>();
		if (CollectionUtils.isEmpty(ads)) {
			return adList;
		}
		try {
			for (GMNativeAd ad : ads) {
				if (ad == null) {
					continue;
				}
				JSONObject json = new JSONObject();
				json.put("title", ad.getTitle());
				json.put("description", ad.getDescription());
				json.put("iconUrl", ad.getIconUrl());
				json.put("imageUrl", ad.getImageUrl());
				json.put("imageWidth", ad.getImageWidth());
				json.put("imageHeight", ad.getImageHeight());
				json.put("actionText", ad.getActionText());
				json.put("packageName", ad.getPackageName());
				json.put("starRating", ad.getStarRating());
				json.put("imageList", ad.getImageList());
				json.put("source", ad.getSource());
				json.put("adNetworkRitId", ad.getAdNetworkRitId());
				json.put("isServerBidding", ad.isServerBidding());
				json.put("canAdReuse", ad.canAdReuse());
				json.put("preEcpm", ad.getPreEcpm());
				json.put("adImageMode", ad.getAdImageMode());
				json.put("interactionType", ad.getInteractionType());
				json.put("isExpressAd", ad.isExpressAd());
				json.put("isHasShown", ad.isHasShown());
				json.put("sdkNumType", ad.getSdkNumType());
				json.put("adNetworkPlatformId", ad.getAdNetworkPlatformId());
				json.put("hasDislike", ad.hasDislike());
				TTNativeAdAppInfo appInfo = ad.getNativeAdAppInfo();
				if (appInfo != null) {
					JSONObject appInfoJson = new JSONObject();
					appInfoJson.put("appName", appInfo.getAppName());
					appInfoJson.put("authorName", appInfo.getAuthorName());
					appInfoJson.put("packageSizeBytes", appInfo.getPackageSizeBytes());
					appInfoJson.put("permissionsUrl", appInfo.getPermissionsUrl());
					appInfoJson.put("privacyAgreement", appInfo.getPrivacyAgreement());
					appInfoJson.put("versionName", appInfo.getVersionName());

					json.put("nativeAdAppInfo", appInfoJson);
				}

				adList.add(json);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return adList;
	}

	/**
	 * Loads an interstitial full ad and shows it from onInterstitialFullAdLoad when ready; unlike
	 * loadInterstitialAd, no onAdLoaded is sent, and caching is reported separately through
	 * onAdCached.
	 */
	private static void loadInterstitialFullAd(final Activity activity, String adUnitId, int width, int height, final InterstitialFullAdListener listener) {
		if (!ActivityUtils.isActivityValid(activity) || TextUtils.isEmpty(adUnitId)) {
			if (listener != null) {
				listener.onAdLoadFailed(-1, "params invalid");
			}
			return;
		}
		Logger.t(TAG).d("loadInterstitialFullAd: " + adUnitId);
		try {
			// Width and height go to the slot unchecked; the slot fixes volume at 0.5 and carries
			// the current user id.
			GMAdSlotInterstitialFull gmAdSlotInterstitialFull = new GMAdSlotInterstitialFull.Builder()
					.setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
					.setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
					.setImageAdSize(width, height)
					.setVolume(0.5f)
					.setUserID(UserManager.getInstance().getUserId())
					.setOrientation(1)
					.build();

			final GMInterstitialFullAd mGMInterstitialFullAd = new GMInterstitialFullAd(activity, adUnitId);
			mGMInterstitialFullAd.loadAd(gmAdSlotInterstitialFull,
					new GMInterstitialFullAdLoadCallback() {
						@Override
						public void onInterstitialFullLoadFail(@NonNull AdError error) {
							Logger.t(TAG).w("loadInterstitialFullAd onInterstitialFullLoadFail: " + error);
							if (null != listener) {
								listener.onAdLoadFailed(error == null ? -1 : error.code
										, error == null ? "" : error.message);
							}
						}

						@Override
						public void onInterstitialFullAdLoad() {
							Logger.t(TAG).d("loadInterstitialFullAd onInterstitialFullAdLoad: isReady = " + mGMInterstitialFullAd.isReady());
							try {
								if (mGMInterstitialFullAd.isReady()) {
									mGMInterstitialFullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
										@Override
										public void onAdLeftApplication() {
											if (null != listener) {
												listener.onAdLeftApplication();
											}
										}

										@Override
										public void onAdOpened() {
											if (null != listener) {
												listener.onAdOpened();
											}
										}

										@Override
										public void onInterstitialFullClick() {
											if (null != listener) {
												listener.onAdClicked();
											}
										}

										@Override
										public void onInterstitialFullClosed() {
											if (null != listener) {
												listener.onAdClosed();
											}
										}

										@Override
										public void onInterstitialFullShow() {
											if (null != listener) {
												listener.onAdShown();
											}
										}

										@Override
										public void onInterstitialFullShowFail(@NonNull AdError error) {
											Logger.t(TAG).w("loadInterstitialFullAd onInterstitialFullShowFail: " + error);
											if (null != listener) {
												listener.onAdShowFailed(error == null ? -1 : error.code
														, error == null ? "" : error.message);
											}
										}

										@Override
										public void onSkippedVideo() {
											if (null != listener) {
												listener.onAdSkipped();
											}
										}

										@Override
										public void onVideoComplete() {
											if (null != listener) {
												listener.onAdCompleted();
											}
										}

										@Override
										public void onVideoError() {
											if (null != listener) {
												listener.onAdVideoError();
											}
										}
									});

									mGMInterstitialFullAd.showAd(activity);
								}
							} catch (Throwable t) {
								t.printStackTrace();
								if (null != listener) {
									listener.onAdShowFailed(-1, t.getMessage());
								}
							}
						}

						@Override
						public void onInterstitialFullCached() {
							Logger.t(TAG).d("loadInterstitialFullAd onInterstitialFullCached: isReady = " + mGMInterstitialFullAd.isReady());
							if (null != listener) {
								listener.onAdCached();
							}
						}
					});
		} catch (Throwable t) {
			t.printStackTrace();
			if (null != listener) {
				listener.onAdLoadFailed(-1, t.getMessage());
			}
		}
	}

	/**
	 * The container is captured with the other arguments, so a banner loaded after the config
	 * arrives is added to that same container.
	 */
	public static void loadBannerWhenConfigReady(final Activity activity, final String adUnitId, final int imageAdWidth, final int imageAdHeight
			, final ViewGroup container, final AdDisplayListener listener) {
		try {
			if (GMMediationAdSdk.configLoadSuccess()) {
				Logger.t(TAG).d("loadBanner configLoadSuccess");
				loadBannerAd(activity, adUnitId, imageAdWidth, imageAdHeight, container, listener);
			} else {
				GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
					@Override
					public void configLoad() {
						loadBannerAd(activity, adUnitId, imageAdWidth, imageAdHeight, container, listener);
					}
				});
			}
		} catch (Throwable t) {
			t.printStackTrace();
			if (null != listener) {
				listener.onError(-1, t.getMessage());
			}
		}
	}

	/**
	 * An adCount below 1 is raised to 1 later in loadNativeAdInternal; the arguments are captured
	 * unchanged for a deferred load.
	 */
	public static void loadNativeWhenConfigReady(final Activity activity, final String adUnitId
			, final int adStyleType, final int width, final int height, final int adCount, final AdCallback listener) {
		try {
			if (GMMediationAdSdk.configLoadSuccess()) {
				Logger.t(TAG).d("loadNative configLoadSuccess");
				loadNativeAdInternal(activity, adUnitId, adStyleType, width, height, adCount, listener);
			} else {
				GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
					@Override
					public void configLoad() {
						loadNativeAdInternal(activity, adUnitId, adStyleType, width, height, adCount, listener);
					}
				});
			}
		} catch (Throwable t) {
			t.printStackTrace();
			if (null != listener) {
				listener.onAdError(-1, t.getMessage());
			}
		}
	}

	/**
	 * Same deferral as the other ...WhenConfigReady methods; the full video is shown as soon as it
	 * loads.
	 */
	public static void loadFullVideoWhenConfigReady(final Activity activity, final String adUnitId, final FullVideoListener listener) {
		try {
			if (GMMediationAdSdk.configLoadSuccess()) {
				Logger.t(TAG).d("loadFullVideo configLoadSuccess");
				loadFullVideoAd(activity, adUnitId, listener);
			} else {
				GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
					@Override
					public void configLoad() {
						loadFullVideoAd(activity, adUnitId, listener);
					}
				});
			}
		} catch (Throwable t) {
			t.printStackTrace();
			if (null != listener) {
				listener.onError(-1, t.getMessage());
			}
		}
	}

	/**
	 * Width and height pass through to the slot unchanged, whether the load runs now or after
	 * configLoad.
	 */
	public static void loadInterstitialFullWhenConfigReady(final Activity activity, final String adUnitId
			, final int width, final int height, final InterstitialFullAdListener listener) {
		try {
			if (GMMediationAdSdk.configLoadSuccess()) {
				Logger.t(TAG).d("loadInterstitialFull configLoadSuccess");
				loadInterstitialFullAd(activity, adUnitId, width, height, listener);
			} else {
				GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
					@Override
					public void configLoad() {
						loadInterstitialFullAd(activity, adUnitId, width, height, listener);
					}
				});
			}
		} catch (Throwable t) {
			t.printStackTrace();
			if (null != listener) {
				listener.onAdLoadFailed(-1, t.getMessage());
			}
		}
	}

}

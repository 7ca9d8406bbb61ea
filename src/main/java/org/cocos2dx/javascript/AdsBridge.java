/*
 * Bridges the Cocos2d-x JavaScript game to a mediation ad SDK. The activity calls init, then the
 * load methods build one banner, one rewarded video and one interstitial, keeping each in a static
 * field. Script calls the is*Ready and show* methods. Listener callbacks reload the full-screen
 * ads after they close or fail, and return results to script through Cocos2dxJavascriptJavaBridge
 * on the GL thread. Every displayed impression passes through sendEvent, which sums revenue across
 * all formats in the shared mRevenue and reports it in batches, while start pushes the default
 * configuration from AdConsf to script.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.adControler.AdControler;
import com.adControler.listener.DDBannerAdViewListener;
import com.adControler.listener.DDInterstitialAdListener;
import com.adControler.listener.DDRewardVideoAdListener;
import com.adControler.listener.SdkInitializationListener;
import com.adControler.model.DDAd;
import com.adControler.model.DDError;
import com.adControler.view.DDBannerAd;
import com.adControler.view.DDInterstitialAd;
import com.adControler.view.DDRewardVideoAd;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.applovin.mediation.MaxReward;
import com.plugin.analytics.AnalyticsControl;
import com.plugins.lib.base.Log;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class AdsBridge {

	private static float density;

	// 广告控制
	static Activity mContext = null;

	private static Activity act;
    private static String rewardVideoValue = "";
	public static boolean s_isStart = false;
	public static int EVENT_TYPE_START = 1;
	public static int EVENT_TYPE_STOP = 2;
	public static int EVENT_TYPE_RESUME = 3;
	public static int EVENT_TYPE_PAUSE = 4;
	public static int EVENT_TYPE_DESTROY = 5;
	private static DDRewardVideoAd ddRewardVideoAd;
	private static DDBannerAd ddBannerAd;
	private static DDInterstitialAd ddInterstitialAd;
	private static int lastBannerHeight;
	private static boolean isReadyBanner;
	private static double mRevenue = 0;

	// 初始化
	public static void init(final Activity mContext, final SdkInitializationListener listener) {
		// The parameter shadows the field, so the class name is needed to store it; every load
		// method and the banner show and hide methods read this field, so init must run first.
		AdsBridge.mContext = mContext;
		Log.setDebug(false);
		AdControler.init(mContext,listener);
	}

	public static void bannerAdLoad(RelativeLayout layout) {
		// Each call builds a new banner object and overwrites the previous reference;
		// isReadyBanner is set on the first successful load, and nothing here clears it.
		ddBannerAd = new DDBannerAd(AdConsf.BANNERAD, mContext);
		ddBannerAd.setBannerAdViewListener(new DDBannerAdViewListener() {
			@Override
			public void onAdLoaded(DDAd ddAd) {
				android.util.Log.i("lyw", "bannerAdLoad");
				isReadyBanner = true;
			}

			@Override
			public void onAdLoadFailed(String s, DDError ddError) {
				android.util.Log.e("lyw", ddError.getAdLoadFailureInfo() + "====" +
						ddError.getMessage() + "=====" +ddError.getCode() + "====" + ddError.getWaterfall());
			}

			@Override
			public void onAdClicked(DDAd ddAd) {

			}

			@Override
			public void onAdDisplayed(DDAd ddAd) {
				sendEvent(ddAd);
				android.util.Log.i("lyw", "onAdDisplayed");
			}

			@Override
			public void onAdHidden(DDAd ddAd) {
				android.util.Log.i("lyw", "onAdHidden");
			}

			@Override
			public void onAdDisplayFailed(DDAd ddAd, DDError ddError) {
				android.util.Log.e("lyw", ddError.getAdLoadFailureInfo() + "====" +
						ddError.getMessage() + "=====" +ddError.getCode() + "====" + ddError.getWaterfall());
			}

			@Override
			public void onAdCollapsed(DDAd ddAd) {

			}

			@Override
			public void onAdExpanded(DDAd ddAd) {

			}
		});

		// With a null layout the banner is created but never loaded, so isBannerReady stays false.
		// Otherwise it is attached and shown, then hidden at once, so it stays hidden with auto
		// refresh stopped until script calls showBottomADBannar.
		if (layout != null) {
			ddBannerAd.loadAd(layout,null);
			ddBannerAd.showAd();
			hiddenBottomADBannar();
		}

	}


	public static void setRewardVideoListener() {

	}

	public static void rewardVideoAdLoad() {
		ddRewardVideoAd = new DDRewardVideoAd(AdConsf.REWARDVIDEOAD, mContext);
		ddRewardVideoAd.setRewardVideoAdListener(new DDRewardVideoAdListener() {
			@Override
			public void onRewardedVideoStarted(DDAd ddAd) {

			}

			@Override
			public void onRewardedVideoCompleted(DDAd ddAd) {
				// Game-side reward handling is triggered from the completed callback, and the
				// script call is posted to the GL thread because the JavaScript engine runs there.
				AppActivity.app.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.onRewardVideoCallback(%s)", rewardVideoValue));
					}
				});
			}

			@Override
			public void onUserRewarded(DDAd ddAd, MaxReward maxReward) {

			}

			@Override
			public void onAdLoaded(DDAd ddAd) {
				android.util.Log.i("lyw", "rewardVideoAdLoad");
			}

			@Override
			public void onAdLoadFailed(String s, DDError ddError) {
				android.util.Log.e("lyw", ddError.getAdLoadFailureInfo() + "====" +
						ddError.getMessage() + "=====" +ddError.getCode() + "====" + ddError.getWaterfall());
				// Failed loads, closes and failed displays each start a new load, so after the
				// first loadAd the object keeps requesting until an ad is cached and keeps one
				// queued after each show.
				ddRewardVideoAd.loadAd();
			}

			@Override
			public void onAdClicked(DDAd ddAd) {

			}

			@Override
			public void onAdDisplayed(DDAd ddAd) {
				sendEvent(ddAd);
			}

			@Override
			public void onAdHidden(DDAd ddAd) {
				android.util.Log.i("lyw", "onAdHidden+rewardVideoAdLoad");
				ddRewardVideoAd.loadAd();
			}

			@Override
			public void onAdDisplayFailed(DDAd ddAd, DDError ddError) {
				ddRewardVideoAd.loadAd();
				AppActivity.app.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						// Script is told of the failure after the new load is requested; the
						// format string has no placeholder, so String.format ignores
						// rewardVideoValue here.
						Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.onRewardVideoFailedCallback()", rewardVideoValue));
					}
				});
			}
		});
		ddRewardVideoAd.loadAd();
	}

	public static void interstitialAdLoad() {
		ddInterstitialAd = new DDInterstitialAd(AdConsf.INTERSTITIALAD, mContext);
		ddInterstitialAd.setInterstitialListener(new DDInterstitialAdListener() {
			@Override
			public void onAdLoaded(DDAd ddAd) {
				android.util.Log.i("lyw", "onAdLoaded");
			}

			@Override
			public void onAdLoadFailed(String s, DDError ddError) {
				android.util.Log.e("lyw", ddError.getAdLoadFailureInfo() + "====" +
						ddError.getMessage() + "=====" +ddError.getCode() + "====" + ddError.getWaterfall());
				// As with the rewarded video, the interstitial reloads itself after a load
				// failure, a close or a display failure.
				ddInterstitialAd.loadAd();
			}

			@Override
			public void onAdClicked(DDAd ddAd) {

			}

			@Override
			public void onAdDisplayed(DDAd ddAd) {
				sendEvent(ddAd);
			}

			@Override
			public void onAdHidden(DDAd ddAd) {
				android.util.Log.i("lyw", "onAdHidden+rewardVideoAdLoad");
				ddInterstitialAd.loadAd();
			}

			@Override
			public void onAdDisplayFailed(DDAd ddAd, DDError ddError) {
				ddInterstitialAd.loadAd();
			}
		});
		ddInterstitialAd.loadAd();
	}

	// 把配置常量传给 JS 层
	public static void start() {
		// The configuration text is inserted as a bare argument, so script receives an object
		// rather than a string.
		Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.setConfigConstant(%s)", getConfigConstant()));
	}

	// 返回默认配置
	public static String getConfigConstant() {
		return AdConsf.ConstantConf;
	}

	public static void setConfigConstantListener() {

	}

	public static boolean isOpenAdReady() {
		return false;
	}

	public static void showOpenAdWithAdScene(String adScene) {

	}

	public static boolean isNativeBannerReady() {
		return false;
	}

	public static void showNativeADBannar(String adScene) {

	}

	public static void hiddenNativeADBannar() {

	}


	// 插屏广告是否就绪
	public static boolean isInterstitialReady() {
		// Requires interstitialAdLoad to have run, since the field is read without a null check
		// here, unlike in showInterstitialAD.
		return ddInterstitialAd.isReady();
	}


	// 个性化广告
	public static void setPersonalizedAds(){
	}

	public static void showInterstitialAD() {
		// Does nothing when the ad is absent or not cached, and the caller gets no signal either
		// way.
		if (ddInterstitialAd!=null && ddInterstitialAd.isReady()) {
			ddInterstitialAd.showAd();
		}
	}

	public static void showBottomADBannar(final String adScene) {
		android.util.Log.i("lyw", "showBottomADBannar1");
		// View changes are posted to the UI thread because Android views may only be touched
		// there; adScene is not used.
		mContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (ddBannerAd!=null) {
					ddBannerAd.getAdView().setVisibility(View.VISIBLE);
					ddBannerAd.getAdView().startAutoRefresh();
				}

			}
		});

	}

	public static void hiddenBottomADBannar() {
		android.util.Log.i("lyw", "hiddenBottomADBannar");
		mContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (ddBannerAd!=null) {
					// GONE rather than INVISIBLE frees the banner's space in the layout, and
					// stopping auto refresh keeps it from loading new ads while hidden.
					ddBannerAd.getAdView().setVisibility(View.GONE);
					ddBannerAd.getAdView().stopAutoRefresh();
				}
			}
		});

	}

	public static void hiddenAllAds() {

	}

	public static boolean isInGameADready(){
		return false;

	}

	public static void showInGameAD(String adScene){

	}

	public static void hiddenInGameAD(){

	}

	public static void showOpenInterstitialAD() {

	}


	public static void showRewardVideo(String adScene) {
		// Reward completion is reported to script from the listener in rewardVideoAdLoad, not from
		// this call.
		if (ddRewardVideoAd!=null && ddRewardVideoAd.isReady()) {
			ddRewardVideoAd.showAd();
		}
	}

	public static boolean isBannerReady() {
		return isReadyBanner;
	}

	public static boolean isRewardVideoReady() {
		// Like isInterstitialReady, it reads the field unchecked, so rewardVideoAdLoad must run
		// first.
		return ddRewardVideoAd.isReady();
	}

	public static boolean isAdReadyByScene(String adScene) {
        // Returns false for every scene, as do the open-ad, native-banner and in-game readiness
        // checks above.
        return false;
	}



	public static void onLifeCycleEvent(int type) {
		// type is matched against the EVENT_TYPE_* values 1 to 5; every branch is empty, so any
		// value is accepted and ignored.
		if (EVENT_TYPE_START == type) {

		}else if (EVENT_TYPE_STOP == type) {
			//切换到后台
		} else if (EVENT_TYPE_RESUME == type) {
			//从后台切回来 打开前台
		} else if (EVENT_TYPE_PAUSE == type) {
			//手机锁屏，界面切换到别的app等
		} else if (EVENT_TYPE_DESTROY == type) {
			// 进程退出
		}
	}

	// 累计广告收益，满 0.1 美元后上报并清零
	private static void sendEvent(final DDAd maxAd) {
		// Work runs off the caller's thread; any exception, including one from getRevenue, is
		// caught below and only logged, and that impression's revenue is not added.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject();
					double revenue = maxAd.getRevenue();
					jsonObject.put("currency", "USD");
					// mRevenue is a static field updated from a fresh thread per impression, so
					// the read-modify-write and the report hold the class lock.
					synchronized (AdsBridge.class) {
						mRevenue += revenue;
						// Example: three impressions worth 0.03 each leave about 0.09, below the
						// threshold; a fourth brings about 0.12, which is logged and sent to both
						// analytics and Adjust as one total before the reset, so the whole sum,
						// not just 0.1, is reported.
						if (mRevenue>=0.1) {
							android.util.Log.e("UserRevenue", String.valueOf(mRevenue));
							jsonObject.put("value", mRevenue);
							AnalyticsControl.sendAdRevenueEvent("sdk_impression_ad_0_1_fba", "", jsonObject.toString());

							AdjustEvent adjustEvent = new AdjustEvent("");
							adjustEvent.setRevenue(mRevenue, "USD");
							Adjust.trackEvent(adjustEvent);
							mRevenue = 0;
						}
					}
				} catch (Throwable e) {
					android.util.Log.e("JSONException", e.getMessage());
				}
			}
		}).start();
	}

    public static void useCNServer(){

    }

}

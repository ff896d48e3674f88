package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost ad service (nothing is rendered): a cached interstitial or rewarded
 * video is ready at its location until it is shown; a shown rewarded video ends by telling the
 * delegate that it was completed.
 */
public class Chartboost {
	private static final Set<String> sInterstitials = new HashSet<String>();
	private static final Set<String> sRewardedVideos = new HashSet<String>();
	private static ChartboostDelegate sDelegate;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
	}

	public static void setDelegate(ChartboostDelegate delegate) {
		sDelegate = delegate;
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	public static void cacheInterstitial(String location) {
		sInterstitials.add(location);
	}

	public static boolean hasInterstitial(String location) {
		return sInterstitials.contains(location);
	}

	public static void showInterstitial(String location) {
		if (sInterstitials.remove(location))
			System.out.println("[Chartboost] interstitial shown at " + location);
	}

	public static void cacheRewardedVideo(String location) {
		sRewardedVideos.add(location);
	}

	public static boolean hasRewardedVideo(String location) {
		return sRewardedVideos.contains(location);
	}

	public static void showRewardedVideo(final String location) {
		if (!sRewardedVideos.remove(location))
			return;
		System.out.println("[Chartboost] rewarded video shown at " + location);
		final ChartboostDelegate delegate = sDelegate;
		if (delegate != null)
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					delegate.didCompleteRewardedVideo(location, 1);
				}
			});
	}
}

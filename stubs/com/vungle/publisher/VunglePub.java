package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Vungle ad service (nothing is rendered): init loads one video, which playing
 * uses up; a played video ends by reporting a completed view to the listeners.
 */
public class VunglePub {
	private static final VunglePub sInstance = new VunglePub();
	private static final int VIDEO_MILLIS = 15000;

	private final AdConfig mGlobalAdConfig = new AdConfig();
	private EventListener[] mListeners = new EventListener[0];
	private boolean mPlayable;

	public static VunglePub getInstance() {
		return sInstance;
	}

	public boolean init(Context context, String appId) {
		mPlayable = true;
		return true;
	}

	public void setEventListeners(EventListener... listeners) {
		mListeners = listeners;
	}

	public AdConfig getGlobalAdConfig() {
		return mGlobalAdConfig;
	}

	public boolean isAdPlayable() {
		return mPlayable;
	}

	public void playAd(AdConfig config) {
		final EventListener[] listeners = mListeners;
		final boolean played = mPlayable;
		mPlayable = false;
		if (played)
			System.out.println("[Vungle] video shown");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (EventListener listener : listeners) {
					if (!played) {
						listener.onAdUnavailable("No ad cached");
						continue;
					}
					listener.onAdStart();
					// Every view is reported as fully watched, 15000 of 15000 ms, whatever was
					// shown.
					listener.onVideoView(true, VIDEO_MILLIS, VIDEO_MILLIS);
					listener.onAdPlayableChanged(false);
					listener.onAdEnd(true, false);
				}
			}
		});
	}
}

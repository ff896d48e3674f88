package com.startapp.android.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.video.VideoListener;

/**
 * Stand-in for a StartApp full-screen ad (nothing is rendered): a load makes it ready and reports
 * it received; showing it uses it up, and a rewarded video ends by reporting it completed.
 */
public class StartAppAd extends Ad {
	public enum AdMode {
		OFFERWALL, REWARDED_VIDEO
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private AdMode mMode;
	private boolean mReady;
	private VideoListener mVideoListener;

	public StartAppAd(Context context) {
	}

	public void loadAd(AdMode mode) {
		loadAd(mode, null);
	}

	public void loadAd(AdMode mode, final AdEventListener listener) {
		mMode = mode;
		mReady = true;
		if (listener != null)
			mHandler.post(new Runnable() {
				public void run() {
					listener.onReceiveAd(StartAppAd.this);
				}
			});
	}

	public boolean isReady() {
		return mReady;
	}

	public void setVideoListener(VideoListener listener) {
		mVideoListener = listener;
	}

	public boolean showAd() {
		if (!mReady)
			return false;
		mReady = false;
		System.out.println("[StartApp] " + mMode + " ad shown");
		final VideoListener listener = mVideoListener;
		if (mMode == AdMode.REWARDED_VIDEO && listener != null)
			mHandler.post(new Runnable() {
				public void run() {
					listener.onVideoCompleted();
				}
			});
		return true;
	}

	public void onResume() {
	}

	public void onPause() {
	}
}

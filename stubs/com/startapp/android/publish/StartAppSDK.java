package com.startapp.android.publish;

import android.content.Context;

/** Stand-in for the StartApp ad service's set-up call. */
public class StartAppSDK {

	/**
	 * Does nothing here; StartApp's init sets up its ad service.
	 */
	public static void init(Context context, String appId, boolean returnAds) {
	}
}

package org.onepf.oms.util;

import android.util.Log;

/** Stand-in for OpenIAB's logger: the parts of a message are joined and logged at debug level. */
public class Logger {
	private static final String TAG = "OpenIAB";

	public static void d(Object... parts) {
		StringBuilder message = new StringBuilder();
		for (Object part : parts)
			message.append(part);
		Log.d(TAG, message.toString());
	}
}

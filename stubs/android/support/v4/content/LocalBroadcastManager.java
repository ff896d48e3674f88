package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's LocalBroadcastManager: broadcasts stay inside the app and
 * reach each registered receiver whose filter matches, on the main thread.
 */
public class LocalBroadcastManager {
	private static LocalBroadcastManager sInstance;

	private final Context mAppContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<BroadcastReceiver> mReceivers = new ArrayList<BroadcastReceiver>();
	private final List<IntentFilter> mFilters = new ArrayList<IntentFilter>();

	private LocalBroadcastManager(Context appContext) {
		mAppContext = appContext;
	}

	public static synchronized LocalBroadcastManager getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		if (sInstance == null || sInstance.mAppContext != appContext)
			sInstance = new LocalBroadcastManager(appContext);
		return sInstance;
	}

	public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		mReceivers.add(receiver);
		mFilters.add(filter);
	}

	public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
		for (int i = mReceivers.size() - 1; i >= 0; i--) {
			if (mReceivers.get(i) == receiver) {
				mReceivers.remove(i);
				mFilters.remove(i);
			}
		}
	}

	public synchronized boolean sendBroadcast(final Intent intent) {
		boolean matched = false;
		for (int i = 0; i < mReceivers.size(); i++) {
			if (mFilters.get(i).match(mAppContext.getContentResolver(), intent, false, "LocalBroadcastManager") >= 0) {
				final BroadcastReceiver receiver = mReceivers.get(i);
				matched = true;
				mHandler.post(new Runnable() {
					public void run() {
						receiver.onReceive(mAppContext, intent);
					}
				});
			}
		}
		return matched;
	}
}

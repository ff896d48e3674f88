package com.talnodex.games.util;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

/**
 * Registers the install and fetches the app settings off the main thread, then tells the
 * activity through a local broadcast, whether or not the calls succeeded.
 */
public class SyncService extends IntentService {
	private static final String TAG = "SyncService";

	public SyncService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Only SYNC_ALL starts work; an intent without the extra reads as 0 and is dropped without
		// any broadcast.
		if (intent.getIntExtra(LIIConstants.SYNC_ACTION, 0) != LIIConstants.SYNC_ALL)
			return;
		// Each call has its own try, so a failed install registration still lets the settings
		// fetch run.
		try {
			ApiManager.getInstance(this).onNewInstall();
		} catch (Exception e) {
			Log.e(TAG, "new_install failed: " + e);
		}
		try {
			ApiManager.getInstance(this).getAppSettings(null);
		} catch (Exception e) {
			Log.e(TAG, "get_app_settings failed: " + e);
		}
		Intent status = new Intent(LIIConstants.BROADCAST_ACTION);
		// The background flag picks which completion state the activity gets; a missing flag
		// counts as foreground.
		status.putExtra(LIIConstants.EXTENDED_DATA_STATUS,
				intent.getBooleanExtra(LIIConstants.SYNC_BACKGROUND, false)
						? LIIConstants.STATE_ACTION_COMPLETE_BG : LIIConstants.STATE_ACTION_COMPLETE_FG);
		LocalBroadcastManager.getInstance(this).sendBroadcast(status);
	}
}

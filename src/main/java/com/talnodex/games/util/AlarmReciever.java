/*
 * Posts a local notification whenever this receiver gets a broadcast. The title, short text and
 * long text come from string resources, and tapping the notification opens AppActivity in a fresh
 * task.
 */
package com.talnodex.games.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.quizgame.cocquiz.R;

import org.cocos2dx.cpp.AppActivity;

public class AlarmReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		sendDefaultLocalMessage(context);

	}
		private void sendDefaultLocalMessage(Context ct) {
			String title = ct.getApplicationContext().getString(R.string.local_ttl);
			String small_message = ct.getApplicationContext().getString(R.string.local_sm);
			String big_message = ct.getApplicationContext().getString(R.string.local_bm);
		
			// Create the local notification
			Intent resultIntent = new Intent(ct, AppActivity.class);
			// A receiver's context is not an activity, so NEW_TASK is needed to start one from it.
			// CLEAR_TASK drops any existing task, so the activity starts anew.
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// Request code 0 with FLAG_UPDATE_CURRENT makes every alarm reuse one PendingIntent
			// and update it, rather than create another.
			PendingIntent pendingIntent = PendingIntent.getActivity(ct, 0,
					resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			int smallicon = android.R.drawable.ic_dialog_alert;
			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(ct)
					.setSmallIcon(smallicon)
					.setContentTitle(title)
					.setContentText(small_message).setSound(defaultSoundUri)
					.setContentIntent(pendingIntent);
			// The notification is dismissed once the user taps it.
			notificationBuilder.setAutoCancel(true);
	
			// Use the big text style if there is a big message
			if (big_message != null && big_message.length() > 0) {
				NotificationCompat.BigTextStyle notiStyle = new NotificationCompat.BigTextStyle();
				notiStyle.setBigContentTitle(title);
				notiStyle.setSummaryText(small_message);
				notiStyle.bigText(big_message);
				notificationBuilder.setStyle(notiStyle);
			}
	
			NotificationManager notificationManager = (NotificationManager) ct
					.getSystemService(Context.NOTIFICATION_SERVICE);
	
					notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(ct.getResources(), R.drawable.ic_push_large));
					
			// The fixed id makes each new alarm replace the earlier notification instead of
			// stacking.
			notificationManager.notify(LIIConstants.LOCAL_NOTIFICATION_ID, notificationBuilder.build());
	}

}

package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

/**
 * Stand-in for the support library's NotificationCompat. As there, the builder's mNotification
 * holds the icon, sound, flags and content view, while the title, text, content intent, large
 * icon and style are kept apart and reach the notification only through build().
 */
public class NotificationCompat {

	public static class Builder {
		public Notification mNotification = new Notification();
		private CharSequence mContentTitle;
		private CharSequence mContentText;
		private PendingIntent mContentIntent;
		private Bitmap mLargeIcon;
		private Style mStyle;

		public Builder(Context context) {
			mNotification.when = System.currentTimeMillis();
		}

		public Builder setSmallIcon(int icon) {
			mNotification.icon = icon;
			return this;
		}

		public Builder setContentTitle(CharSequence title) {
			mContentTitle = title;
			return this;
		}

		public Builder setContentText(CharSequence text) {
			mContentText = text;
			return this;
		}

		public Builder setSound(Uri sound) {
			mNotification.sound = sound;
			return this;
		}

		public Builder setContentIntent(PendingIntent intent) {
			mContentIntent = intent;
			return this;
		}

		public Builder setContent(RemoteViews views) {
			mNotification.contentView = views;
			return this;
		}

		public Builder setLargeIcon(Bitmap icon) {
			mLargeIcon = icon;
			return this;
		}

		public Builder setAutoCancel(boolean autoCancel) {
			setFlag(Notification.FLAG_AUTO_CANCEL, autoCancel);
			return this;
		}

		public Builder setOngoing(boolean ongoing) {
			setFlag(Notification.FLAG_ONGOING_EVENT, ongoing);
			return this;
		}

		public Builder setStyle(Style style) {
			mStyle = style;
			return this;
		}

		public Notification build() {
			Notification notification = mNotification.clone();
			notification.extras.putCharSequence(Notification.EXTRA_TITLE, mContentTitle);
			notification.extras.putCharSequence(Notification.EXTRA_TEXT, mContentText);
			notification.contentIntent = mContentIntent;
			notification.largeIcon = mLargeIcon;
			if (mStyle != null)
				mStyle.addExtras(notification.extras);
			return notification;
		}

		private void setFlag(int flag, boolean on) {
			if (on)
				mNotification.flags |= flag;
			else
				mNotification.flags &= ~flag;
		}
	}

	public abstract static class Style {
		CharSequence mBigContentTitle;
		CharSequence mSummaryText;

		public Style setBigContentTitle(CharSequence title) {
			mBigContentTitle = title;
			return this;
		}

		public Style setSummaryText(CharSequence text) {
			mSummaryText = text;
			return this;
		}

		void addExtras(Bundle extras) {
			extras.putCharSequence(Notification.EXTRA_TITLE_BIG, mBigContentTitle);
			extras.putCharSequence(Notification.EXTRA_SUMMARY_TEXT, mSummaryText);
		}
	}

	public static class BigTextStyle extends Style {
		private CharSequence mBigText;

		public BigTextStyle bigText(CharSequence text) {
			mBigText = text;
			return this;
		}

		@Override
		void addExtras(Bundle extras) {
			super.addExtras(extras);
			extras.putCharSequence(Notification.EXTRA_BIG_TEXT, mBigText);
		}
	}

	public static class BigPictureStyle extends Style {
		private Bitmap mPicture;

		public BigPictureStyle bigPicture(Bitmap picture) {
			mPicture = picture;
			return this;
		}

		@Override
		void addExtras(Bundle extras) {
			super.addExtras(extras);
			extras.putParcelable(Notification.EXTRA_PICTURE, mPicture);
		}
	}
}

/*
 * Base for the app's tests: before each test the host launches AppActivity afresh, and the helpers
 * read what a player would see or what the game was told. These include the started intents, the
 * progress overlay, the front dialog, toasts by way of the host, and posted notifications.
 * Subclasses drive the app through host steps and then check state with these helpers.
 */
package com.talnodex.games;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quizgame.cocquiz.R;
import com.talnodex.games.host.GameHost;
import com.talnodex.games.host.GameShadow;
import com.talnodex.games.util.LIISettings;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;

/** What the app's tests share: the app started by the host, and ways to read what it shows. */
public abstract class AppCase {
	static final String PACKAGE = "com.quizgame.cocquiz";
	/**
	 * A new host for each test instance, so the controller and activity never carry over between
	 * tests.
	 */
	final GameHost host = new GameHost();
	AppActivity activity;

	/**
	 * Each launch first resets the app's statics and then settles the main thread, so every test
	 * starts from the same counters and singletons.
	 */
	@Before
	public void start() throws Exception {
		activity = host.launch();
	}

	LIISettings settings() {
		return LIISettings.getInstance(activity);
	}

	/**
	 * Returns the last value the game was told under that call name, or null if none since
	 * GameShadow.LAST was last cleared, so tests clear it when an older value could match.
	 */
	static Integer told(String call) {
		return GameShadow.last(call);
	}

	/**
	 * Takes the next activity the app started off Robolectric's queue, so each started intent is
	 * read only once; returns null when none is left.
	 */
	Intent opened() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Checks that the intent is a chooser and returns the intent it wraps, which holds the real
	 * action and extras.
	 */
	static Intent chosen(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/**
	 * View.VISIBLE or View.INVISIBLE of the progress overlay, which several jobs show while the
	 * player is away and hide on return.
	 */
	int progress() {
		return activity.findViewById(R.id.progress_id).getVisibility();
	}

	/**
	 * Expects a dialog to be showing; its visible texts are joined with " | ", so a message and
	 * its button read as "Coins added | OK".
	 */
	String dialogText() {
		return GameHost.texts(GameHost.dialog().getWindow().getDecorView());
	}

	/**
	 * Null when nothing was posted under that id, which the push tests rely on.
	 */
	Notification notification(int id) {
		return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

}

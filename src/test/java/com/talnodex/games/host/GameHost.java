/*
 * Drives the app as Android and the C++ game would, and is also the command-line runner that
 * prints what a player sees after each step. It starts one local API server for the JVM, resets
 * the app's statics, launches AppActivity through Robolectric, and turns each step string into a
 * game call, a tap, a text entry, a return, a permission answer, a sync, a push or an alarm. After
 * every step it idles the main looper, so that posted work and background answers land. The tests
 * share the static helpers for finding views, reading dialogs, toasts and intents, and setting
 * private statics.
 */
package com.talnodex.games.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnodex.games.util.ApiManager;
import com.talnodex.games.util.InAppConfig;
import com.talnodex.games.util.LIIConstants;
import com.talnodex.games.util.LIISettings;
import com.talnodex.games.util.MyFirebaseMessagingService;
import com.talnodex.games.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import apistub.ApiServer;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: Robolectric is Android here, and this host does what Android and the C++ game
 * do. It starts the API stand-in, launches AppActivity, runs the steps of -Dsteps in order and
 * prints what a player would see after each. Run: mvn -q test -Dtest=GameHost -Dsteps="..."
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
	/**
	 * One server for the whole JVM, shared by every test and host; RulesTest swaps it by
	 * reflection.
	 */
	private static ApiServer api;

	public ActivityController<AppActivity> controller;
	public AppActivity activity;
	private Toast lastToast;
	/**
	 * Compared by identity, so each posted Notification object is printed once even when two are
	 * equal.
	 */
	private final Set<Notification> reported = Collections.newSetFromMap(new IdentityHashMap<Notification, Boolean>());

	@Test
	public void run() throws Exception {
		launch();
		report("start");
		// Steps are separated by whitespace; an unknown step or a missing view is printed, and the
		// run goes on with the next step.
		for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
			if (step.isEmpty())
				continue;
			try {
				step(step);
			} catch (IllegalArgumentException e) {
				System.out.println("  " + e.getMessage());
			}
			report(step);
		}
	}

	/** Starts the API stand-in once and points the app's "api.url" setting at it. */
	public static synchronized void startApi() throws Exception {
		// Port 0 lets the server take a free port; its url goes into the "api.url" property before
		// any activity is built.
		if (api == null) {
			api = new ApiServer(0).start();
			System.setProperty("api.url", api.url());
		}
	}

	/** Android starts the activity; the answers that the start asked for arrive. */
	public AppActivity launch() throws Exception {
		create();
		settle();
		return activity;
	}

	/** Android starts the activity, and nothing that it posted has run yet. */
	public AppActivity create() throws Exception {
		startApi();
		// The reset runs before the build, so the new activity's creation sees fresh statics;
		// setup() takes it through create, start and resume.
		reset();
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		return activity;
	}

	public void step(String step) throws Exception {
		// A game call is a number with an optional ":argument": "188:.coin1" sets type 188 and
		// passes ".coin1", "989" passes "", and a limit of 2 keeps any further colons in the
		// argument.
		if (step.matches("\\d+(:.*)?")) {
			String[] call = step.split(":", 2);
			AppActivity.onSetTypeCall(Integer.parseInt(call[0]));
			AppActivity.onPerformNativeAction(call.length > 1 ? call[1] : "");
		} else if (step.startsWith("tap:")) {
			find(step.substring(4)).performClick();
		} else if (step.startsWith("text:")) {
			// The limit of 2 keeps an empty value, so "mUserphone=" clears the field, and it keeps
			// any "=" inside the value.
			String[] field = step.substring(5).split("=", 2);
			View view = find(field[0]);
			if (view instanceof RatingBar)
				((RatingBar) view).setRating(Float.parseFloat(field[1]));
			else
				((TextView) view).setText(field[1]);
		} else if (step.equals("back")) {
			// Pause and then resume, as when the player leaves for another app and comes back.
			controller.pause().resume();
		} else if (step.equals("allow") || step.equals("deny")) {
			ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
			int[] grants = new int[request.requestedPermissions.length];
			// "allow" also grants the permissions to the application, so later permission checks
			// pass as well as the callback.
			Arrays.fill(grants, step.equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
			if (step.equals("allow"))
				shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
			activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
		} else if (step.equals("shot")) {
			FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "quizgame.png"));
			// Writes a 32x32 PNG to the file name that the help share reads.
			Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} else if (step.equals("sync")) {
			sync();
		} else if (step.startsWith("push:")) {
			Intent push = new Intent(activity, MyFirebaseMessagingService.class);
			// Pairs are split on commas, so a value cannot contain one; a key with no "=" gets "".
			for (String pair : step.substring(5).split(",")) {
				String[] data = pair.split("=", 2);
				push.putExtra(data[0], data.length > 1 ? data[1] : "");
			}
			Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
		} else if (step.equals("alarm")) {
			ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
			alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		} else {
			throw new IllegalArgumentException("unknown step: " + step);
		}
		// Every step ends by settling, so the checks after it see the work it posted.
		settle();
	}

	/** Android runs the services that the app started, each until it stops itself. */
	public void sync() throws Exception {
		Intent intent;
		// Drains the queue of started services; each is built from its class name and waited on
		// until it stops itself, which an IntentService does once its work is handled.
		while ((intent = shadowOf(activity.getApplication()).getNextStartedService()) != null) {
			Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
			final ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create().startCommand(0, 1);
			await(new Callable<Boolean>() {
				public Boolean call() {
					return shadowOf(service.get()).isStoppedBySelf();
				}
			});
		}
	}

	/** Runs the main thread's work until the condition holds, for ten seconds at most. */
	public static boolean await(Callable<Boolean> condition) throws Exception {
		// Ten seconds at 20 ms a pass is at most about 500 passes; false means the condition never
		// held.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return true;
			Thread.sleep(20);
		}
		return false;
	}

	/** Runs the main thread's work, giving the background threads a moment to answer. */
	public static void settle() throws InterruptedException {
		// Ten idle passes 20 ms apart give background threads about 200 ms to post back; the last
		// idle runs whatever they posted during the final sleep.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view with that id (the app's, else android's) in the dialog in front, else in the activity. */
	public View find(String name) {
		Resources resources = activity.getResources();
		// The app's id comes first; android's is the fallback for ids such as button3 of an
		// AlertDialog.
		int id = resources.getIdentifier(name, "id", activity.getPackageName());
		if (id == 0)
			id = resources.getIdentifier(name, "id", "android");
		// A view in the front dialog wins over one with the same id in the activity.
		Dialog dialog = dialog();
		View view = dialog != null ? dialog.findViewById(id) : null;
		if (view == null)
			view = activity.findViewById(id);
		if (view == null)
			throw new IllegalArgumentException("no view " + name);
		return view;
	}

	/** The dialog in front, or null. */
	public static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dismissed dialog counts as none, so tests can check that a dialog closed.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The texts that a view shows, in order. */
	public static String texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		// Texts are joined with " | " in depth-first order, as "Coins added | OK".
		return String.join(" | ", texts);
	}

	private static void collect(View view, List<String> texts) {
		// A view that is not visible is skipped together with all of its children, and empty texts
		// are left out.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}

	/** The text of the latest toast, or null. */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null)
			return null;
		// A toast with a custom view is read through its visible texts, and a plain toast through
		// its text.
		return toast.getView() != null ? texts(toast.getView()) : ShadowToast.getTextOfLatestToast();
	}

	public static String describe(Intent intent) {
		StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
		if (intent.getData() != null)
			text.append(" data=").append(intent.getData());
		if (intent.getType() != null)
			text.append(" type=").append(intent.getType());
		// Each extra is printed under the part after the last dot, in lower case, so EXTRA_TEXT
		// shows as "text"; String arrays such as EXTRA_EMAIL are printed as lists.
		for (String key : new String[] { Intent.EXTRA_TEXT, Intent.EXTRA_SUBJECT, Intent.EXTRA_EMAIL, Intent.EXTRA_STREAM }) {
			Object value = intent.getExtras() == null ? null : intent.getExtras().get(key);
			if (value != null)
				text.append(' ').append(key.substring(key.lastIndexOf('.') + 1).toLowerCase()).append('=')
						.append(value instanceof String[] ? Arrays.toString((String[]) value) : value);
		}
		// A chooser's wrapped intent is described recursively inside brackets.
		Intent chosen = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		if (chosen != null)
			text.append(" [").append(describe(chosen)).append(']');
		return text.toString();
	}

	public void report(String step) {
		StringBuilder out = new StringBuilder("== ").append(step).append('\n');
		Intent started;
		// Drains every activity started since the last report, so each is printed once.
		while ((started = shadowOf(activity).getNextStartedActivity()) != null)
			out.append("  opened: ").append(describe(started)).append('\n');
		if (dialog() != null)
			out.append("  dialog: ").append(texts(dialog().getWindow().getDecorView())).append('\n');
		// A toast is printed only when it is a different instance from the one printed last time.
		if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
			lastToast = ShadowToast.getLatestToast();
			out.append("  toast: ").append(toast()).append('\n');
		}
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		for (StatusBarNotification posted : notifications.getActiveNotifications())
			if (reported.add(posted.getNotification()))
				out.append("  notification ").append(posted.getId()).append(": ")
						.append(posted.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)).append(" / ")
						.append(posted.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
		// The lock on GameShadow.class is the one reset also takes, so the list is printed and
		// cleared as one step.
		synchronized (GameShadow.class) {
			if (!GameShadow.CALLS.isEmpty())
				out.append("  game told: ").append(String.join(", ", GameShadow.CALLS)).append('\n');
			GameShadow.CALLS.clear();
		}
		System.out.print(out);
	}

	/** The app's singletons and statics outlive an activity inside one JVM: start them afresh. */
	static void reset() throws Exception {
		// Nulling these singletons makes the next activity build new ones, and a new LIISettings
		// then reads the stored preferences again.
		setStatic(LIISettings.class, "appSettingSingleton", null);
		setStatic(ApiManager.class, "mAppManager", null);
		setStatic(Utils.class, "adView", null);
		setStatic(Utils.class, "mInterstitialAd", null);
		setStatic(Utils.class, "startAppInterstitialAd", null);
		((List<?>) getStatic(Utils.class, "installedPackages")).clear();
		LIIConstants.mActivePromoItems.clear();
		// These are the starting counts that the tests count from, such as the third interstitial
		// request being the one shown.
		LIIConstants.EventCount = 3;
		LIIConstants.mAdmobAdTryOut = 2;
		LIIConstants.mStartAppAdTryOut = 2;
		InAppConfig.FORTUMO_COIN_AMOUNT = 0;
		AppActivity.onSetTypeCall(0);
		AppActivity.typeOfMessageFromCC2d = "";
		// The loader is destroyed only if it was initialised, so the next start can initialise it
		// again.
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
		synchronized (GameShadow.class) {
			GameShadow.LAST.clear();
			GameShadow.CALLS.clear();
		}
	}

	public static Object getStatic(Class<?> type, String name) throws Exception {
		// The field is looked up by name and made accessible, so private statics can be read; null
		// is the receiver because the field is static.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	public static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}

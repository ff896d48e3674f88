/*
 * Runs one test for each job the app does for the game, each starting from a fresh launch. A test
 * sends the game's numeric calls, taps, text entries, returns ("back"), permission answers, syncs,
 * pushes and alarms through the host. It then checks the intents, preferences, dialogs, toasts,
 * notifications and the values the game was told. Values that a sync stores come from the answers
 * of the local API server that the host starts.
 */
package com.talnodex.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quizgame.cocquiz.R;
import com.startapp.android.publish.StartAppAd;
import com.talnodex.games.host.GameHost;
import com.talnodex.games.host.GameShadow;
import com.talnodex.games.util.DialogHelper;
import com.talnodex.games.util.InAppConfig;
import com.talnodex.games.util.Installation;
import com.talnodex.games.util.LIIConstants;
import com.talnodex.games.util.SyncService;
import com.talnodex.games.util.Utils;

import java.io.File;
import java.io.FileOutputStream;

import mp.PaymentResponse;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.onepf.oms.OpenIabHelper;
import org.onepf.oms.appstore.googleUtils.Purchase;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** One test for each job of the app, run from its start as Android and the game drive it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest extends AppCase {

	/**
	 * The first launch is expected to put an AdView first in adHolder, hide the progress overlay,
	 * schedule an alarm, start SyncService, record USER_APP_OPEN_AT and leave Fortumo off.
	 */
	@Test
	public void startSetsUpTheGame() throws Exception {
		assertTrue(((ViewGroup) activity.findViewById(R.id.adHolder)).getChildAt(0) instanceof AdView);
		assertEquals(View.INVISIBLE, progress());
		assertNotNull(shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
		assertEquals(SyncService.class.getName(), shadowOf(activity.getApplication()).peekNextStartedService().getComponent().getClassName());
		assertTrue(activity.getSharedPreferences("Cocos2dxPrefsFile", 0).contains("USER_APP_OPEN_AT"));
		assertEquals(InAppConfig.GOOGLE_PLAY_KEY, InAppConfig.STORE_KEYS_MAP.get("com.google.play"));
		assertFalse(settings().getBoolValue("FORTUMO_ENABLED"));
		assertNull(opened());

		// These are set before relaunching so that the new start reads them: a bonus offer of 50
		// on top of 10 coins is expected to give 60, with the offer then zeroed.
		settings().setIntValue("TOTAL_COIN_COUNT", 10);
		settings().setIntValue("APP_BONUS_OFFER", 50);
		settings().setBoolValue("USER_FINISHED_GAME", true);
		activity = host.launch();
		assertEquals(60, settings().getIntValue("TOTAL_COIN_COUNT"));
		assertEquals(0, settings().getIntValue("APP_BONUS_OFFER"));
		// With USER_FINISHED_GAME set, the launch is expected to open a mail chooser addressed to
		// the support address, and the next launch to open nothing.
		Intent mail = chosen(opened());
		assertEquals(activity.getString(R.string.support_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		activity = host.launch();
		assertNull(opened());
	}

	@Test
	public void syncRegistersTheInstallAndStoresTheSettings() throws Exception {
		// Opens and commits the shared editor with nothing in it; every value checked below is
		// written by the sync itself.
		settings().getPreferenceEditor();
		settings().commitPreferenceEditor();
		// The sync runs SyncService, which registers the install and fetches the settings from the
		// local API server, so the values below are the ones that server answers with.
		host.step("sync");
		assertTrue(settings().getBoolValue("FIRST_RUN"));
		// The stored user id must equal the id kept in the INSTALLATION file.
		assertEquals(Installation.id(activity), settings().getStringValue("USER_UNIQUE_ID"));
		assertEquals(50, settings().getIntValue("APP_BONUS_OFFER"));
		assertEquals("vungle-startappads", settings().getStringValue("VIDEO_AD_ORDER"));
		assertTrue(settings().getPreference().contains("FULLSCREEN_ADREMOVE"));
		assertEquals(1767225600000L, settings().getLongValue("CROSS_TIME"));
		assertEquals(0.75f, settings().getDoubleValue("PROMO_WEIGHT"), 0);
		// The sync is expected to leave two active promotions: one store link and one plain https
		// link, in that order.
		assertEquals(2, LIIConstants.mActivePromoItems.size());
		assertEquals("market://details?id=com.quizgame.wordpuzzle", LIIConstants.mActivePromoItems.get(0).getItemvalue());
		assertEquals("https://quizgame.example/coinpack", LIIConstants.mActivePromoItems.get(1).getItemvalue());
		assertTrue(settings().getBoolValue("FORTUMO_ENABLED"));
		settings().removeKeyValue("VIDEO_AD_ORDER");
		assertFalse(settings().getPreference().contains("VIDEO_AD_ORDER"));
	}

	@Test
	public void moreGamesOpensTheCompanyStorePage() throws Exception {
		// Call 20 with no argument is expected to open the company store link and count one click.
		host.step("20");
		assertEquals(activity.getString(R.string.google_appstore_companylink), opened().getDataString());
		assertEquals(1, settings().getIntValue("MORE_CLICK_COUNT"));
	}

	@Test
	public void everyThirdInterstitialRequestShowsOneUnlessRemoved() throws Exception {
		// Private static read by reflection; the host's reset nulls it on each launch, so this is
		// the ad the current launch made.
		StartAppAd ad = (StartAppAd) GameHost.getStatic(Utils.class, "startAppInterstitialAd");
		// The host's reset sets EventCount to 3: the first two requests leave the ad unshown and
		// ready, and the third is expected to show it, so isReady turns false.
		host.step("24");
		host.step("24");
		assertTrue(ad.isReady());
		host.step("24");
		assertFalse(ad.isReady());

		// With full-screen ads removed, a request must leave EventCount unchanged.
		settings().setBoolValue("FULLSCREEN_ADREMOVE", true);
		int count = LIIConstants.EventCount;
		host.step("24");
		assertEquals(count, LIIConstants.EventCount);
	}

	@Test
	public void hideProgressCodesHideTheOverlay() throws Exception {
		// Each code is used as the assertion message, so a failure names the code that left the
		// overlay visible.
		for (String code : new String[] { "100", "200", "300" }) {
			activity.findViewById(R.id.progress_id).setVisibility(View.VISIBLE);
			host.step(code);
			assertEquals(code, View.INVISIBLE, progress());
		}
	}

	@Test
	public void rateOpensTheMarketAndGivesTheBonusOnReturn() throws Exception {
		// Call 144 is expected to open the app's own market page, count one rating and show the
		// overlay; the return then hides it and tells the game 1.
		host.step("144");
		assertEquals("market://details?id=" + PACKAGE, opened().getDataString());
		assertEquals(1, settings().getIntValue("RATE_COUNT"));
		assertEquals(View.VISIBLE, progress());
		host.step("back");
		assertEquals(View.INVISIBLE, progress());
		assertEquals(1, (int) told("bonusStatusFromJava"));
	}

	@Test
	public void fortumoPurchaseAnswersTheCreditOnlyWhenBilled() throws Exception {
		// With Fortumo on, call 188 is expected to start a payment activity for result, with
		// request code 1239 and the product name as given.
		settings().setBoolValue("FORTUMO_ENABLED", true);
		host.step("188:coin2");
		ShadowActivity.IntentForResult payment = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1239, payment.requestCode);
		assertEquals("coin2", payment.intent.getStringExtra("product_name"));
		// Returning with no payment result is expected to answer 2.
		host.step("back");
		assertEquals(2, (int) told("purchaseStatusFromJava"));

		host.step("188:coin2");
		payment = shadowOf(activity).getNextStartedActivityForResult();
		// A billed result with status 2 and a credit of "250" is expected to pass 250 to the game
		// on return.
		shadowOf(activity).receiveResult(payment.intent, Activity.RESULT_OK, new Intent()
				.putExtra(PaymentResponse.EXTRA_BILLING_STATUS, 2).putExtra(PaymentResponse.EXTRA_CREDIT_AMOUNT, "250"));
		host.step("back");
		assertEquals(250, (int) told("purchaseStatusFromJava"));
	}

	@Test
	public void storePurchaseFailsUnpaidAndConsumesWhenPaid() throws Exception {
		// A leading dot makes the SKU relative to the package, so ".coin1" becomes PACKAGE +
		// ".coin1".
		host.step("188:.coin1");
		assertEquals(PACKAGE + ".coin1", InAppConfig.mCurrentlyBuyingSku);
		assertTrue(dialogText().startsWith(activity.getString(R.string.iapuperror)));
		// button3 is android's dialog button id; find falls back to android ids when the app has
		// no id with that name.
		host.step("tap:button3");
		assertEquals(2, (int) told("purchaseStatusFromJava"));

		// When the store marks the next purchase as paid, the game is expected to be told 1 and
		// the purchase to be consumed, so the inventory no longer holds it.
		OpenIabHelper.setNextPurchasePaid(true);
		host.step("188:.coin1");
		assertEquals(1, (int) told("purchaseStatusFromJava"));
		assertNull(OpenIabHelper.STORE_INVENTORY.getPurchase(PACKAGE + ".coin1"));
	}

	@Test
	public void shopWithoutTheStoreSetUpWarnsAndFails() throws Exception {
		// setupDone is private, so reflection is used to pretend the store setup never finished.
		java.lang.reflect.Field setupDone = AppActivity.class.getDeclaredField("setupDone");
		setupDone.setAccessible(true);
		setupDone.set(activity, false);
		host.step("188:.coin1");
		assertTrue(dialogText().startsWith(activity.getString(R.string.iabsetuperror)));
		host.step("tap:button3");
		assertEquals(2, (int) told("purchaseStatusFromJava"));
	}

	@Test
	public void startConsumesCoinPurchasesLeftInTheStore() throws Exception {
		// A coin purchase left in the inventory before start is expected to be consumed during the
		// launch.
		OpenIabHelper.STORE_INVENTORY.addPurchase(new Purchase(PACKAGE + ".coin3", ""));
		host.launch();
		assertNull(OpenIabHelper.STORE_INVENTORY.getPurchase(PACKAGE + ".coin3"));
	}

	@Test
	public void rewardedVideoGivesTheBonusOrWarnsWhenNoneIsLeft() throws Exception {
		// By default a rewarded video is expected to give bonus 1.
		host.step("288:VIDEO");
		assertEquals(1, (int) told("bonusStatusFromJava"));

		// With StartApp as the only video source, the first request still gives 1 and the second
		// is expected to show the no-video warning.
		settings().setStringValue("VIDEO_AD_ORDER", "startappads");
		// Cleared so that the 1 from the earlier step cannot satisfy the next check.
		GameShadow.LAST.clear();
		host.step("288:VIDEO");
		assertEquals(1, (int) told("bonusStatusFromJava"));
		host.step("288:VIDEO");
		assertTrue(dialogText().startsWith(activity.getString(R.string.novidadwarn)));
		int interstitialCount = LIIConstants.EventCount;
		// Closing the warning is expected to answer 3 and lower EventCount by one.
		host.step("tap:button3");
		assertEquals(3, (int) told("bonusStatusFromJava"));
		assertEquals(interstitialCount - 1, LIIConstants.EventCount);
	}

	@Test
	public void subscribeChecksTheFieldsAndSendsTheEmail() throws Exception {
		host.step("288:SUBSCRIBE_US");
		// Subscribing first asks for GET_ACCOUNTS; denying it still leads on to the form.
		assertEquals(Manifest.permission.GET_ACCOUNTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		host.step("deny");
		host.step("text:mUseremail=me@quizgame.example");
		// "12" is rejected as a phone number; clearing the phone below lets the email check run
		// instead.
		host.step("text:mUserphone=12");
		host.step("tap:submitnow_btn");
		assertEquals(activity.getString(R.string.notvalidphone_bntext), GameHost.toast());
		host.step("text:mUserphone=");
		host.step("text:mUseremail=me@quizgame");
		host.step("tap:submitnow_btn");
		assertEquals(activity.getString(R.string.notvalidemail_bntext), GameHost.toast());
		host.step("text:mUseremail=me@quizgame.example");
		host.step("tap:submitnow_btn");
		// The submit goes through ApiManager off the main thread, so the test waits up to ten
		// seconds for the answer before checking it.
		assertTrue(GameHost.await(() -> told("bonusStatusFromJava") != null));
		assertEquals(1, (int) told("bonusStatusFromJava"));
		assertEquals(activity.getString(R.string.contentsent_text), GameHost.toast());

		// On the second round the permission is allowed and the form is cancelled, which is
		// expected to answer 3.
		host.step("288:SUBSCRIBE_US");
		host.step("allow");
		host.step("tap:cancel");
		assertEquals(3, (int) told("bonusStatusFromJava"));
	}

	@Test
	public void socialButtonsOpenTheirPageAndGiveTheBonusOnReturn() throws Exception {
		// Each row is a step and the page link it must open; a null link means a share chooser
		// with ACTION_SEND is expected instead.
		String[][] cases = {
				{ "288:FB", activity.getString(R.string.fbweb_pagelink) + activity.getString(R.string.fb_pageid) },
				{ "288:TWT", "twitter://user?screen_name=" + activity.getString(R.string.twtid) },
				{ "288:GPLUS_SHARE", null } };
		for (String[] social : cases) {
			GameShadow.LAST.clear();
			host.step(social[0]);
			Intent intent = opened();
			if (social[1] != null)
				assertEquals(social[1], intent.getDataString());
			else
				assertEquals(Intent.ACTION_SEND, chosen(intent).getAction());
			// The overlay stays up while the player is away, and the return is expected to give
			// bonus 1 for every row.
			assertEquals(View.VISIBLE, progress());
			host.step("back");
			assertEquals(social[0], 1, (int) told("bonusStatusFromJava"));
		}
	}

	@Test
	public void helpShareSendsTheScreenshotWhenThereIsOne() throws Exception {
		// With no screenshot in the files dir, the mail share must open nothing.
		host.step("388:MAIL");
		assertNull(opened());

		// Three bytes are enough to check that the shared file is a copy of the same length.
		FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "quizgame.png"));
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		host.step("388:MAIL");
		Intent mail = chosen(opened());
		File shared = new File(((android.net.Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		// The shared copy is expected in the external files dir, with the mail share counted once.
		assertEquals(activity.getExternalFilesDir(null), shared.getParentFile());
		assertEquals(3, shared.length());
		assertEquals(1, settings().getIntValue("MAIL_SHARE_COUNT"));
		// The return after a mail share answers 0 and deletes the copy.
		host.step("back");
		assertEquals(0, (int) told("bonusStatusFromJava"));
		assertFalse(shared.exists());

		// A G+ share is counted separately and is expected to answer 1 on return.
		host.step("388:GPLUS");
		assertEquals(1, settings().getIntValue("GP_SHARE_COUNT"));
		host.step("back");
		assertEquals(1, (int) told("bonusStatusFromJava"));
	}

	@Test
	public void shareAppMailCarriesTheLinkAndTag() throws Exception {
		// The share text must contain the app's http link and end with the default tag, or with
		// GPLUS_TAG once that is set.
		host.step("488:MAIL");
		String text = chosen(opened()).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains(activity.getString(R.string.apphttp_url)));
		assertTrue(text.endsWith(activity.getString(R.string.defaulttag)));
		settings().setStringValue("GPLUS_TAG", "#trivia");
		host.step("488:MAIL");
		assertTrue(chosen(opened()).getStringExtra(Intent.EXTRA_TEXT).endsWith("#trivia"));
	}

	@Test
	public void backShowsTheExitChoiceThatFitsThePromotions() throws Exception {
		// Before any sync there are no promotions, so call 989 is expected to offer rating, and
		// cancel answers 0.
		host.step("989");
		assertEquals(View.VISIBLE, host.find("rate_layout").getVisibility());
		host.step("tap:btn_cancel");
		assertEquals(0, (int) told("nativeExitCallBack"));

		// After the sync the exit dialog is expected to hold a promotion list, and exit answers 1.
		host.step("sync");
		host.step("989");
		assertNotNull(host.find("promo_list"));
		host.step("tap:btn_exit");
		assertEquals(1, (int) told("nativeExitCallBack"));

		// With one cross promotion configured, the dialog is expected to show that app's name, and
		// tapping it opens its store link.
		settings().setIntValue("CROSS_PROMO_COUNT", 1);
		host.step("989");
		assertEquals("Word Puzzle", ((android.widget.TextView) host.find("app_name")).getText().toString());
		host.step("tap:btn_cancel");
		assertEquals(0, (int) told("nativeExitCallBack"));
		host.step("989");
		host.step("tap:promote_layout");
		assertEquals("market://details?id=com.quizgame.wordpuzzle", opened().getDataString());
	}

	@Test
	public void dailyAlarmPostsTheLocalNotification() throws Exception {
		// Fires the alarm that the launch scheduled; its notification must carry the local title,
		// short text and big text.
		host.step("alarm");
		Notification posted = notification(LIIConstants.LOCAL_NOTIFICATION_ID);
		assertEquals(activity.getString(R.string.local_ttl), posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(activity.getString(R.string.local_sm), posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(activity.getString(R.string.local_bm), posted.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
	}

	@Test
	public void pushMessagesPostTheirNotification() throws Exception {
		// Each pair becomes a string extra of the push; nid sets the notification id checked
		// below.
		host.step("push:ttl=Hi,msg=Hello,nid=7");
		assertEquals("Hello", notification(7).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// With mt=3, msg1 and msg2 are expected to be joined by a newline; pm=true is expected to
		// make the notification ongoing, with a custom view and a content intent.
		host.step("push:ttl=Two,mt=3,msg1=a,msg2=b,pm=true,nid=8");
		assertNotNull(notification(8).contentView);
		assertNotNull(notification(8).contentIntent);
		assertEquals("a\nb", notification(8).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((notification(8).flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// ibg=true, or a download link to a package that is already installed, is expected to post
		// nothing.
		host.step("push:ttl=Quiet,ibg=true,nid=9");
		assertNull(notification(9));
		shadowOf(activity.getPackageManager()).addPackage("com.other.game");
		host.step("push:ttl=Get,dl=market://details?id=com.other.game,nid=10");
		assertNull(notification(10));

		// The loader is destroyed before the image steps, and the test waits for both
		// notifications; even a missing big image file still ends in a posted notification.
		ImageLoader.getInstance().destroy();
		host.step("push:ttl=Icon,iul=drawable://" + R.drawable.ic_push_large + ",nid=11");
		assertTrue(GameHost.await(() -> notification(11) != null));
		host.step("push:ttl=Big,msg=m,bul=file:///nowhere/big.png,nid=12");
		assertTrue(GameHost.await(() -> notification(12) != null));
	}

	@Test
	public void shareAppDialogSharesTheApkOrTheText() throws Exception {
		// "Share app" is expected to copy the text, show a toast, open a text chooser and close
		// the dialog.
		DialogHelper.showShareAppDialog(activity, "Play it");
		host.step("tap:shareAppBtn");
		assertEquals("Play it", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
		assertEquals(activity.getString(R.string.copyandshare_text), GameHost.toast());
		assertEquals("Play it", chosen(opened()).getStringExtra(Intent.EXTRA_TEXT));
		assertNull(GameHost.dialog());

		DialogHelper.showShareAppDialog(activity, "Play it");
		// "Share apk" is expected to open a chooser that carries a stream.
		host.step("tap:shareApkBtn");
		assertNotNull(chosen(opened()).getParcelableExtra(Intent.EXTRA_STREAM));

		DialogHelper.showShareAppDialog(activity, "Play it");
		host.step("tap:cancelShareApp");
		assertNull(GameHost.dialog());
		assertNull(opened());
	}

	@Test
	public void facebookDialogOpensThePageOrTheGroup() throws Exception {
		// Each button is expected to open its own page link, built from a base link and an id;
		// cancel closes the dialog and opens nothing.
		DialogHelper.showFBDialog(activity);
		host.step("tap:openfbpage");
		assertEquals(activity.getString(R.string.fbweb_pagelink) + activity.getString(R.string.fb_pageid), opened().getDataString());
		DialogHelper.showFBDialog(activity);
		host.step("tap:openfbgroup");
		assertEquals(activity.getString(R.string.fbweb_grouplink) + activity.getString(R.string.fb_groupid), opened().getDataString());
		DialogHelper.showFBDialog(activity);
		host.step("tap:cancelfb");
		assertNull(GameHost.dialog());
		assertNull(opened());
	}

	@Test
	public void messageDialogAndToastShowTheirText() throws Exception {
		final boolean[] confirmed = { false };
		// The listener receives the boolean the dialog reports; the text is read as message and
		// button joined by " | ".
		DialogHelper.showMDialog(activity, "Coins added", object -> confirmed[0] = object, 18);
		assertEquals("Coins added | OK", dialogText());
		host.step("tap:button3");
		assertTrue(confirmed[0]);
		Utils.showToastMessage(activity, "Well done", Toast.LENGTH_SHORT);
		assertEquals("Well done", GameHost.toast());
	}
}

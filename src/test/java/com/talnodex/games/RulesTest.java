/*
 * Checks the rules under the jobs: API failures, cross-promotion filtering, when Fortumo is on,
 * rating prompts, install age, failed purchases, interstitial fallback, return answers and the
 * exit dialog without a network. Tests call Utils, ApiManager and AppActivity directly where a
 * host step would hide the branch, and they settle the main thread themselves where they skip a
 * step.
 */
package com.talnodex.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.InterstitialAd;
import com.quizgame.cocquiz.R;
import com.startapp.android.publish.StartAppAd;
import com.talnodex.games.host.GameHost;
import com.talnodex.games.host.GameShadow;
import com.talnodex.games.util.ApiManager;
import com.talnodex.games.util.Installation;
import com.talnodex.games.util.LIIConstants;
import com.talnodex.games.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;

import apistub.ApiServer;

import mp.PaymentResponse;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.onepf.oms.OpenIabHelper;
import org.robolectric.RobolectricTestRunner;

/** The rules, branches and error paths that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppCase {

	/**
	 * With no active network info, the app sees no connection at all.
	 */
	void noNetwork() {
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void apiManagerFailsWithoutNetworkAndReportsARefusal() throws Exception {
		// The handler runs on the main looper and records msg.what; -1 means no answer has arrived
		// yet.
		final int[] answer = { -1 };
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				answer[0] = msg.what;
			}
		};
		// An empty email is expected to be refused with 0.
		ApiManager.getInstance(activity).onSubmitContentFromUser(activity, "", "", "", handler);
		assertTrue(GameHost.await(() -> answer[0] >= 0));
		assertEquals(0, answer[0]);

		// Stopping the server makes the next submit fail on the connection, which must also answer
		// 0.
		ApiServer api = (ApiServer) GameHost.getStatic(GameHost.class, "api");
		int port = URI.create(api.url()).getPort();
		api.stop();
		answer[0] = -1;
		try {
			ApiManager.getInstance(activity).onSubmitContentFromUser(activity, "", "me@quizgame.example", "", handler);
			assertTrue(GameHost.await(() -> answer[0] >= 0));
			assertEquals(0, answer[0]);
		} finally {
			// Restarts on the same port, because "api.url" and the host's shared static still
			// point there and startApi does not replace a non-null server.
			GameHost.setStatic(GameHost.class, "api", new ApiServer(port).start());
		}

		// Even though an instance was made earlier in this test, getInstance is expected to throw
		// "No network" once the connection is gone.
		noNetwork();
		try {
			ApiManager.getInstance(activity);
			fail("no network, no API");
		} catch (Exception expected) {
			assertEquals("No network", expected.getMessage());
		}
	}

	@Test
	public void crossPromotionListsLinksAndUninstalledPackagesOnly() throws Exception {
		// Of the three values, an http link is kept as is, an installed package is dropped, and a
		// missing package becomes its market link, which leaves 2 items.
		settings().setIntValue("CROSS_PROMO_COUNT", 3);
		settings().setStringValue("promo_value_1", "http://quizgame.example/a");
		settings().setStringValue("promo_value_2", "com.other.installed");
		settings().setStringValue("promo_value_3", "com.other.missing");
		shadowOf(activity.getPackageManager()).addPackage("com.other.installed");
		Utils.onLoadCrossPromotion(activity);
		assertEquals(2, LIIConstants.mActivePromoItems.size());
		assertEquals("http://quizgame.example/a", LIIConstants.mActivePromoItems.get(0).getItemvalue());
		assertEquals("market://details?id=com.other.missing", LIIConstants.mActivePromoItems.get(1).getItemvalue());

		// A count of 0 is expected to leave the earlier list of 2 untouched.
		settings().setIntValue("CROSS_PROMO_COUNT", 0);
		Utils.onLoadCrossPromotion(activity);
		assertEquals(2, LIIConstants.mActivePromoItems.size());
	}

	@Test
	public void fortumoIsEnabledForAptoideOrAnUnknownInstallerOnly() throws Exception {
		// Each row is an installer and whether Fortumo must end up on; the installer is the
		// assertion message, so a null installer gives a null message.
		String[][] cases = { { "com.android.vending", "false" }, { "cm.aptoide.pt", "true" }, { null, "true" } };
		for (String[] installer : cases) {
			settings().setBoolValue("FORTUMO_ENABLED", false);
			activity.getPackageManager().setInstallerPackageName(PACKAGE, installer[0]);
			Utils.onLoadFortumoSettings(activity);
			assertEquals(installer[0], Boolean.parseBoolean(installer[1]), settings().getBoolValue("FORTUMO_ENABLED"));
		}
	}

	@Test
	public void ratePromptShowsOnceASessionUntilAGoodRating() throws Exception {
		// Zeroing the counter lets the next event show the rating prompt.
		LIIConstants.GLOBAL_EVENT_COUNT = 0;
		Utils.onGlobalEventHandle(activity);
		// A rating of 3 is expected to thank the player without marking the rating as given, and
		// no second prompt appears in the same session.
		host.step("text:mRating_bar=3");
		host.step("tap:btn_exit");
		assertEquals(activity.getString(R.string.thanksforrating), GameHost.toast());
		assertFalse(settings().getBoolValue("USER_RATE_GIVEN"));
		Utils.onGlobalEventHandle(activity);
		assertNull(GameHost.dialog());

		// The relaunch resets the statics, so the prompt shows again; a rating of 4 is expected to
		// mark the rating as given.
		activity = host.launch();
		LIIConstants.GLOBAL_EVENT_COUNT = 0;
		Utils.onGlobalEventHandle(activity);
		host.step("text:mRating_bar=4");
		host.step("tap:btn_exit");
		assertTrue(settings().getBoolValue("USER_RATE_GIVEN"));
	}

	@Test
	public void subscribeDialogShowsAPromotionAfterSync() throws Exception {
		host.step("sync");
		// Removing the http promotion leaves the store promotion, whose action button is expected
		// to read "Install" and open its store link.
		LIIConstants.mActivePromoItems.remove(1);
		host.step("288:SUBSCRIBE_US");
		host.step("allow");
		Button action = (Button) host.find("promo_action_button");
		assertEquals(View.VISIBLE, action.getVisibility());
		assertEquals("Install", action.getText().toString());
		host.step("tap:promo_action_button");
		assertEquals("market://details?id=com.quizgame.wordpuzzle", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void installationIdStaysAndTellsWhetherTwoDaysPassed() throws Exception {
		// The id must stay the same across calls; a fresh install counts as 1.
		String id = Installation.id(activity);
		assertTrue(id.contains("-iday-"));
		assertEquals(id, Installation.id(activity));
		assertEquals(1, Utils.isPassed(activity));
		// 49 hours is 176,400,000 ms, past the 172,800,000 ms of two days, so that file is
		// expected to give 3; a stored id without "-iday-" is expected to give 1.
		for (String[] stored : new String[][] { { "x-iday-" + (System.currentTimeMillis() - 49L * 3600 * 1000), "3" }, { "no-day", "1" } }) {
			FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "INSTALLATION"));
			out.write(stored[0].getBytes("UTF-8"));
			out.close();
			assertEquals(stored[0], Integer.parseInt(stored[1]), Utils.isPassed(activity));
		}
	}

	@Test
	public void failedConsumeAndFortumoStatusThreeAnswerTwo() throws Exception {
		OpenIabHelper.setNextPurchasePaid(true);
		// Calling AppActivity directly skips the host's settle, so the purchase can be erased
		// before the consume runs; the failed consume is then expected to show the error and
		// answer 2.
		AppActivity.onSetTypeCall(188);
		AppActivity.onPerformNativeAction(".coin4");
		OpenIabHelper.STORE_INVENTORY.erasePurchase(PACKAGE + ".coin4");
		GameHost.settle();
		assertTrue(dialogText().startsWith(activity.getString(R.string.iapuperror)));
		host.step("tap:button3");
		assertEquals(2, (int) told("purchaseStatusFromJava"));

		GameShadow.LAST.clear();
		settings().setBoolValue("FORTUMO_ENABLED", true);
		host.step("188:coin1");
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra(PaymentResponse.EXTRA_BILLING_STATUS, 3));
		host.step("back");
		assertEquals(2, (int) told("purchaseStatusFromJava"));
	}

	@Test
	public void interstitialFallsBackFromStartAppToChartboostToAdMob() throws Exception {
		StartAppAd startApp = (StartAppAd) GameHost.getStatic(Utils.class, "startAppInterstitialAd");
		// First StartApp is shown, leaving the next one not ready, while Chartboost caches "Game
		// Screen"; the second call uses Chartboost.
		Utils.onShowInterstitialAd(activity);
		assertFalse(startApp.isReady());
		assertTrue(Chartboost.hasInterstitial("Game Screen"));
		Utils.onShowInterstitialAd(activity);
		assertFalse(Chartboost.hasInterstitial("Game Screen"));
		assertNull(GameHost.getStatic(Utils.class, "mInterstitialAd"));
		// With both used up, the third call creates a loaded AdMob ad, and the fourth shows it and
		// replaces it with a new instance.
		Utils.onShowInterstitialAd(activity);
		InterstitialAd admob = (InterstitialAd) GameHost.getStatic(Utils.class, "mInterstitialAd");
		assertTrue(admob.isLoaded());
		Utils.onShowInterstitialAd(activity);
		GameHost.settle();
		assertNotNull(GameHost.getStatic(Utils.class, "mInterstitialAd"));
		assertTrue(admob != GameHost.getStatic(Utils.class, "mInterstitialAd"));
	}

	@Test
	public void returnAnswersTheGameByCode() throws Exception {
		// Each row is the type code, the message and the value expected under bonusStatusFromJava,
		// where null means nothing is told; code and message together form the assertion message.
		String[][] cases = { { "244", "", "1" }, { "288", "VIDEO", "0" }, { "288", "SUBSCRIBE_US", null },
				{ "388", "MAIL", "0" }, { "388", "TWT", "1" } };
		for (String[] code : cases) {
			GameShadow.LAST.clear();
			AppActivity.onSetTypeCall(Integer.parseInt(code[0]));
			AppActivity.typeOfMessageFromCC2d = code[1];
			host.step("back");
			assertEquals(code[0] + code[1], code[2] == null ? null : Integer.valueOf(code[2]), GameShadow.last("bonusStatusFromJava"));
		}
	}

	@Test
	public void exitDialogOffersRatingOnlyWithANetwork() throws Exception {
		// With a network, the rate row is expected to open the market page; without one, it is
		// gone and exit still answers 1.
		host.step("989");
		host.step("tap:rate_layout");
		assertEquals("market://details?id=" + PACKAGE, shadowOf(activity).getNextStartedActivity().getDataString());
		noNetwork();
		host.step("989");
		assertEquals(View.GONE, host.find("rate_layout").getVisibility());
		host.step("tap:btn_exit");
		assertEquals(1, (int) GameShadow.last("nativeExitCallBack"));
	}
}

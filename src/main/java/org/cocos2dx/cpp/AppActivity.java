/*
 * Hosts the Cocos2d-x game on Android and carries out the native side of the game's requests: coin
 * purchases through OpenIAB or a Fortumo payment activity, rewarded video and interstitial ads,
 * sharing, rating, subscribe and exit dialogs. The game first stores a request type with
 * onSetTypeCall, then passes a message to onPerformNativeAction, which posts
 * onPerfomGameEventAction to the UI thread to switch on that stored type. Results go back through
 * the static native callbacks, either at once or from onResume after the user returns from another
 * app. A static activity handle set in onCreate serves the static entry points and most callbacks,
 * and a shared progress view with id progress_id marks work in flight.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talnodex.games.util.ActionCompletionListener;
import com.talnodex.games.util.ApiManager;
import com.talnodex.games.util.DialogHelper;
import com.talnodex.games.util.InAppConfig;
import com.talnodex.games.util.LIIConstants;
import com.talnodex.games.util.LIISettings;
import com.talnodex.games.util.PromoItem;
import com.talnodex.games.util.RequestCompletionListener;
import com.talnodex.games.util.Utils;
import com.quizgame.cocquiz.R;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.video.VideoListener;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.Orientation;
import com.vungle.publisher.VunglePub;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Calendar;

import mp.PaymentRequest;
import mp.PaymentResponse;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.onepf.oms.OpenIabHelper;
import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;

public class AppActivity extends Cocos2dxActivity{
	/**
	 * Empty frame added at the bottom in onCreate; the spinner itself is the separate view found
	 * by R.id.progress_id.
	 */
	private FrameLayout mProgressContainer;
	/**
	 * Bottom banner holder created by onCreateBannerAdPlaceHolder and handed to
	 * Utils.loadBannerAds to fill.
	 */
	private ViewGroup adViewContainer;
	/**
	 * Vungle publisher singleton; set up in setUpVungle and played from vungle() and from the
	 * fallback inside onDisplayVideoAd.
	 */
	final VunglePub vunglePub = VunglePub.getInstance();
	/**
	 * Assigned in setUpVungle; it stays null if Vungle init throws before the assignment is
	 * reached.
	 */
	AdConfig globalAdConfig;
	/**
	 * Static handle to the running instance, assigned right after super.onCreate; the static
	 * onPerformNativeAction and nearly every callback reach the activity through it, so it must be
	 * set before native code sends requests.
	 */
	private static Activity mCocos2dxActivity = null;
	/**
	 * True only after OpenIAB setup reports success; gates the OpenIAB branch of request type 188
	 * and decides FORTUMO_ENABLED in the setup callback.
	 */
	private Boolean setupDone = false;
	/**
	 * Random session string generated for each buy in onPerformBuyAction and compared in
	 * verifyDeveloperPayload; being static, only the latest buy's value is kept.
	 */
	private static String devpayload = "";
	public static boolean bonusnotification = false;
	private static final String TAG = "AppActivity";
	/**
	 * Running total of coins credited for leftover purchases consumed after the startup inventory
	 * query; reset to 0 each time that query succeeds.
	 */
	private int addpreviouscoin = 0;
	/**
	 * Created in setUpIAB; disposed and set to null on exit or destroy, and the buy path checks it
	 * for null before use.
	 */
	OpenIabHelper mOpenIabHelper;
	/**
	 * Copy of the help screenshot made for the last help share; deleted before the next copy is
	 * made and again in onResume after the share app returns.
	 */
	private File mHelpFileShare;

	//Portion of code that receives messages from Cocos2d-x
	public static volatile int typeOfCallFromCC2d = 0;

	/**
	 * Message from the last onPerformNativeAction; request type 188 treats it as a SKU suffix,
	 * other types test it with contains, so the first keyword tested in a case wins. volatile
	 * makes the write on the game thread visible to the UI-thread handler.
	 */
	public static volatile String typeOfMessageFromCC2d = "";

	//Native activity functions start
	public static native void nativeExitCallBack(int exitcode);

	public static native void nativeAlertCallBack(int alertcode);

	public static native void bonusStatusFromJava(
			int videoadstatus);// 3=no video
	//1=complete
	//0=in progress

	public static native void purchaseStatusFromJava(int purchasestatus);
	//1=payment success
	//2=payment failed

	public static void onSetTypeCall(int currentrequest) {
		// Must be called before the matching onPerformNativeAction, because the dispatcher and
		// onResume both switch on this value; within this class it is reset to 0 only after a
		// successful coin consumption.
		typeOfCallFromCC2d = currentrequest;
	}

	public static void onPerformNativeAction(final String message) {

		typeOfMessageFromCC2d = message;
		// The message is stored first, then the handling is posted to the UI thread because it
		// touches views and starts activities; since only the latest message is kept, a second
		// request before the posted run replaces the first one's message.
		mCocos2dxActivity.runOnUiThread(new Runnable() {
			public void run() {
				((AppActivity) mCocos2dxActivity).onPerfomGameEventAction();

			}
		});

	}


	/**
	 * Runs after successful IAB setup to consume coin purchases still owned, for example when an
	 * earlier run stopped before consuming. Coin amounts per pack come from stored settings with
	 * InAppConfig defaults and are added to addpreviouscoin when each consume succeeds.
	 */
	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Is it a failure?
			if (result.isFailure()) {

				return;
			}

			Log.d(TAG, "Query inventory was successful.");
			// Reset before scanning so the total covers only purchases found in this inventory.
			addpreviouscoin = 0;
			// SKUs are the package name plus .coin1 to .coin5, checked in that order; for a
			// package p the loop looks up p.coin1, then p.coin2, up to p.coin5.
			for (int i = 1; i <= 5; i++) {
				String sku = mCocos2dxActivity.getApplicationContext().getPackageName()
						+ ".coin" + i;
				Purchase inAppPurch = inventory.getPurchase(sku);
				if (inAppPurch != null) {
					mOpenIabHelper.consumeAsync(inventory.getPurchase(sku),
							new IabHelper.OnConsumeFinishedListener() {
								public void onConsumeFinished(Purchase purchase,
										IabResult result) {
									Log.d(TAG, "Consumption finished. Purchase: "
											+ purchase + ", result: " + result);
									if (result.isFailure()) {


									} else {
										// Branches are chosen with contains on the SKU, so p.coin3
										// adds the Coin3_Amount setting, or InAppConfig.ADD_Coin3
										// when that setting is absent.
										if (purchase.getSku().contains("coin1")) {
											addpreviouscoin += LIISettings
													.getInstance(AppActivity.this)
													.getIntValue(
															"Coin1_Amount",
															InAppConfig.ADD_Coin1);
										} else if (purchase.getSku()
												.contains("coin2")) {
											addpreviouscoin += LIISettings
													.getInstance(AppActivity.this)
													.getIntValue(
															"Coin2_Amount",
															InAppConfig.ADD_Coin2);
										} else if (purchase.getSku()
												.contains("coin3")) {
											addpreviouscoin += LIISettings
													.getInstance(AppActivity.this)
													.getIntValue(
															"Coin3_Amount",
															InAppConfig.ADD_Coin3);
										} else if (purchase.getSku()
												.contains("coin4")) {
											addpreviouscoin += LIISettings
													.getInstance(AppActivity.this)
													.getIntValue(
															"Coin4_Amount",
															InAppConfig.ADD_Coin4);
										} else if (purchase.getSku()
												.contains("coin5")) {
											addpreviouscoin += LIISettings
													.getInstance(AppActivity.this)
													.getIntValue(
															"Coin5_Amount",
															InAppConfig.ADD_Coin5);
										}
									}
								}
							});
					// Returns after starting the first consume it finds, so at most one owned coin
					// purchase is consumed per query and the steps below are skipped on that path.
					return;
				}
			}

			if (addpreviouscoin > 0) {
				String coinaddedmsg = "Your purchased coin successfully added now!!!"
						+ "\n" + addpreviouscoin + " Coin.";
				LIISettings.getInstance(mCocos2dxActivity).setIntValue(
						"TOTAL_COIN_COUNT", addpreviouscoin);
				DialogHelper.showMDialog(mCocos2dxActivity,coinaddedmsg, new RequestCompletionListener<Boolean>() {

					public void requestComplete(Boolean object) {

					}
				}, 18);
			}
			// Hides the shared progress view once the startup inventory check has run without
			// owned coin purchases.
			mCocos2dxActivity.findViewById(R.id.progress_id).setVisibility(View.INVISIBLE);
			Log.d(TAG,"Initial inventory query finished; enabling main UI.");
			return;
		}
	};

	/**
	 * Shows an error dialog; only when the user dismisses it is the progress view hidden and
	 * purchase status 2 (failed) sent to the game.
	 */
	void complain(String message) {
		DialogHelper.showMDialog(mCocos2dxActivity,message, new RequestCompletionListener<Boolean>() {

			public void requestComplete(Boolean object) {
				mCocos2dxActivity.findViewById(R.id.progress_id).setVisibility(View.INVISIBLE);
				purchaseStatusFromJava(2);


			}
		}, 18);


	}

	/**
	 * Picks the payment route and starts OpenIAB. FORTUMO_ENABLED is first set from the install
	 * source (false when Utils.isDownloadedFromGoogle is true), then overwritten by the setup
	 * outcome: true when setup fails or throws, false when it succeeds. Request type 188 in
	 * onPerfomGameEventAction reads this flag to choose between the Fortumo payment activity and
	 * the OpenIAB purchase flow, and onResume reads it again to decide whether to report a Fortumo
	 * result.
	 */
	private void setUpIAB() {
		try {
			Log.d(TAG, "Creating IAB helper.");

			if (Utils.isDownloadedFromGoogle(this)) {
				LIISettings.getInstance(this).setBoolValue("FORTUMO_ENABLED",
						false);
			} else {
				LIISettings.getInstance(this).setBoolValue("FORTUMO_ENABLED",
						true);

			}

			// Store search strategy 2 and VERIFY_ONLY_KNOWN are passed as is; InAppConfig.init
			// runs before its STORE_KEYS_MAP is handed to the builder.
			OpenIabHelper.Options.Builder builder = new OpenIabHelper.Options.Builder()
					.setStoreSearchStrategy(2);
			builder.setVerifyMode(OpenIabHelper.Options.VERIFY_ONLY_KNOWN);
			InAppConfig.init(this);
			builder.addStoreKeys(InAppConfig.STORE_KEYS_MAP);

			mOpenIabHelper = new OpenIabHelper(mCocos2dxActivity, builder.build());

			Log.d(TAG, "Starting setup.");
			// Setup runs asynchronously; until this callback reports success setupDone stays
			// false, so a buy arriving earlier either goes to Fortumo or gets the warning dialog,
			// depending on the install-source flag.
			mOpenIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					Log.e(TAG, "Setup finished.");

					if (!result.isSuccess()) {
						Log.e("Failed", "Setup " + result.getMessage());
						AppActivity.this.setupDone = false;
						LIISettings
						.getInstance(AppActivity.this)
						.setBoolValue(
								"FORTUMO_ENABLED",
								(AppActivity.this.setupDone ? false
										: true));
					} else {
						Log.d(TAG, "Setup successful. Querying inventory.");
						AppActivity.this.setupDone = true;
						LIISettings
						.getInstance(AppActivity.this)
						.setBoolValue(
								"FORTUMO_ENABLED",
								(AppActivity.this.setupDone ? false
										: true));
						// The startup inventory query starts only after a successful setup, and it
						// consumes any leftover coin purchase.
						mOpenIabHelper
						.queryInventoryAsync(mGotInventoryListener);

					}
				}
			});
		} catch (Exception e) {
			// An exception while building or starting the helper also leaves setupDone false and
			// the Fortumo route on.
			e.printStackTrace();
			setupDone = false;
			LIISettings.getInstance(this).setBoolValue("FORTUMO_ENABLED",
					(setupDone ? false : true));
		}

	}

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);

			// Consume results are acted on only while the stored request type is still 188 (a coin
			// buy); for any other type this listener just hides the progress view.
			switch (typeOfCallFromCC2d) {
			case 188:
				// On failure complain reports status 2 and the method returns before hiding the
				// progress view here; complain's dialog hides it when dismissed.
				if (result.isFailure()) {
					// Handle error
					complain(mCocos2dxActivity.getResources().getString(
							R.string.iapuperror));
					return;
				}
				// A consumed coin SKU reports status 1 and resets the request type to 0, after
				// which onResume takes its default branch and only hides the progress view.
				if (purchase.getSku().contains("coin")) {
					purchaseStatusFromJava(1);
					onSetTypeCall(0);
				}
				break;
			default:
				break;
			} 
			mCocos2dxActivity.findViewById(R.id.progress_id).setVisibility(View.INVISIBLE);
			Log.d(TAG, "End consumption flow.");
		}
	};

	/**
	 * Compares the purchase's developer payload with the one generated for the latest buy,
	 * ignoring case; a null payload or one from an earlier buy gives false, and the purchase
	 * listener then reports an error.
	 */
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();
		return devpayload.equalsIgnoreCase(payload);

	}

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			// Both failure paths below report status 2 through complain's dialog.
			if (result.isFailure()) {
				complain(mCocos2dxActivity.getResources().getString(
						R.string.iapuperror));
				return;
			}

			if (!verifyDeveloperPayload(purchase)) {
				complain(mCocos2dxActivity.getResources().getString(
						R.string.iapuperror));
				return;
			}

			// Coin purchases are consumed right away, which makes the SKU purchasable again, and
			// coins are credited only from mConsumeFinishedListener; a SKU without coin in its
			// name is neither consumed nor reported here.
			if (purchase.getSku().contains("coin")) {
				Log.d(TAG, "Purchase is coin. Starting coin consumption.");
				mOpenIabHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}

		}
	};

	/**
	 * Starts the OpenIAB purchase flow for a full SKU and returns true when launching did not
	 * throw; the caller shows the progress view on true and the warning dialog on false. It clears
	 * FORTUMO_COIN_AMOUNT, records the SKU in InAppConfig and makes a fresh payload for
	 * verifyDeveloperPayload. The flow's result comes back through onActivityResult with request
	 * code 10001, which is handed to the helper and ends in mPurchaseFinishedListener.
	 */
	public boolean onPerformBuyAction(String item_sku) {
		boolean didbuytransactionbegin = false;
		try {
			InAppConfig.FORTUMO_COIN_AMOUNT = 0;
			InAppConfig.mCurrentlyBuyingSku = item_sku;

			Log.d(TAG, "Launching purchase flow for gas.");

			devpayload = Utils.getRandomSessionString();

			mOpenIabHelper.launchPurchaseFlow(mCocos2dxActivity,
					InAppConfig.mCurrentlyBuyingSku, 10001,
					mPurchaseFinishedListener, devpayload);
			didbuytransactionbegin = true;
		} catch (Exception e) {
			didbuytransactionbegin = false;

		}

		return didbuytransactionbegin;
	}

	/**
	 * Tells the user purchases are unavailable, using text from Utils; when dismissed it hides the
	 * progress view and sends purchase status 2 to the game.
	 */
	public void onShowIabWarning() {
		DialogHelper.showMDialog(mCocos2dxActivity,Utils.getIapSetupError(mCocos2dxActivity), new RequestCompletionListener<Boolean>() {

			public void requestComplete(Boolean object) {
				mCocos2dxActivity.findViewById(R.id.progress_id).setVisibility(View.INVISIBLE);
				purchaseStatusFromJava(2);

			}
		}, 18);
	}

	/**
	 * Runs on the UI thread from onPerformNativeAction, switching on the stored request type and
	 * reading the stored message. Cases that send the user to another app show the progress view
	 * first, and onResume hides it and reports the action's result when the user comes back.
	 * synchronized keeps two runs on this instance from overlapping.
	 */
	public synchronized void onPerfomGameEventAction() {

		switch (typeOfCallFromCC2d) {



		case LIIConstants.TAG_DROID_OPENMORE:
			// MORE_CLICK_COUNT is bumped before the company store link is opened, so it also
			// counts attempts that end in the store-unavailable toast.
			LIISettings.getInstance(mCocos2dxActivity).setIntValue("MORE_CLICK_COUNT", LIISettings.getInstance(mCocos2dxActivity).getIntValue("MORE_CLICK_COUNT") + 1);
			try {
				mCocos2dxActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(Utils.getAppStoreCompanyLink(mCocos2dxActivity))));
			} catch (Exception e) {
				Toast.makeText(mCocos2dxActivity,
						Utils.getStoreUnavilable(mCocos2dxActivity), Toast.LENGTH_LONG)
						.show();
			}
			break;
			
		
		case LIIConstants.TAG_AD_INTERSTITIAL:
			((AppActivity) mCocos2dxActivity)
			.onDisplayInterstitial();
			
			break;

		// Arriving at the menu, level or game scene hides any progress view left visible by an
		// earlier action.
		case LIIConstants.TAG_MENU_SCENE:
			if(mCocos2dxActivity.findViewById(R.id.progress_id).getVisibility()==View.VISIBLE)
				mCocos2dxActivity.findViewById(R.id.progress_id).setVisibility(View.INVISIBLE);


			break;
		case LIIConstants.TAG_R_CG:
			try {
				// Rating bumps RATE_COUNT, opens this app's market page and shows the progress
				// view; onResume for TAG_R_CG hides it again and reports bonus 1.
				LIISettings.getInstance(mCocos2dxActivity).setIntValue("RATE_COUNT", LIISettings.getInstance(mCocos2dxActivity).getIntValue("RATE_COUNT") + 1);
				
				String marketurl = "market://details?id="
						+ mCocos2dxActivity.getApplicationContext().getPackageName();
				Uri uri = Uri.parse(marketurl);
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				mCocos2dxActivity.startActivity(myAppLinkToMarket);
				mCocos2dxActivity.findViewById(R.id.progress_id).setVisibility(View.VISIBLE);
			} catch (Exception e) {
				Toast.makeText(mCocos2dxActivity,
						Utils.getStoreUnavilable(mCocos2dxActivity), Toast.LENGTH_LONG)
						.show();
			}
			break;
		// Coin purchase, with the message holding the SKU suffix. With FORTUMO_ENABLED a payment
		// request for that product is started with request code 1239, handled in onActivityResult
		// and reported from onResume; otherwise OpenIAB is used only when setup succeeded, the
		// helper exists and the progress view is hidden.
		case 188:

			if (LIISettings.getInstance(this).getBoolValue("FORTUMO_ENABLED")) {
				PaymentRequest.PaymentRequestBuilder builder = new PaymentRequest.PaymentRequestBuilder();
				builder.setService("YOUR_FORTUMO_SERVICE_ID",
						"YOUR_FORTUMO_APP_SECRET");
				builder.setDisplayString("Buy Coin Pack!!!");
				builder.setProductName(typeOfMessageFromCC2d);
				builder.setType(0);
				builder.setIcon(R.drawable.ic_launcher); // (optional)
				PaymentRequest pr = builder.build();
				((AppActivity) mCocos2dxActivity)
				.startActivityForResult(pr.toIntent(mCocos2dxActivity), 1239);

			} else {
				if (setupDone) {
					if (mOpenIabHelper != null) {
						// A visible progress view is taken as a purchase already running, so a
						// second request gets the warning instead of a second purchase flow.
						if(mCocos2dxActivity.findViewById(R.id.progress_id).getVisibility()==View.INVISIBLE){
							// Prepends the package name to form the full SKU; a message of .coin2
							// becomes p.coin2 for package p, matching the SKUs the inventory query
							// checks.
							typeOfMessageFromCC2d = mCocos2dxActivity.getApplicationContext()
									.getPackageName() + typeOfMessageFromCC2d;
							if(((AppActivity) mCocos2dxActivity).onPerformBuyAction(typeOfMessageFromCC2d))
								mCocos2dxActivity.findViewById(R.id.progress_id).setVisibility(View.VISIBLE);
							else
								((AppActivity) mCocos2dxActivity).onShowIabWarning();
						} else {
							((AppActivity) mCocos2dxActivity).onShowIabWarning();
						}

					} else {
						((AppActivity) mCocos2dxActivity).onShowIabWarning();
					}
				} else {
					((AppActivity) mCocos2dxActivity).onShowIabWarning();
				}
			}
			break;
		case LIIConstants.TAG_LEVEL_SCENE:
			if(mCocos2dxActivity.findViewById(R.id.progress_id).getVisibility()==View.VISIBLE)
				mCocos2dxActivity.findViewById(R.id.progress_id).setVisibility(View.INVISIBLE);
			break;
			
		// Same rating flow as TAG_R_CG; onResume reports bonus 1 for this type too.
		case LIIConstants.TAG_R_NCG:
			try {
				LIISettings.getInstance(mCocos2dxActivity).setIntValue("RATE_COUNT", LIISettings.getInstance(mCocos2dxActivity).getIntValue("RATE_COUNT") + 1);
				
				String marketurl = "market://details?id="
						+ mCocos2dxActivity.getApplicationContext().getPackageName();
				Uri uri = Uri.parse(marketurl);
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				mCocos2dxActivity.startActivity(myAppLinkToMarket);
				mCocos2dxActivity.findViewById(R.id.progress_id).setVisibility(View.VISIBLE);
			} catch (Exception e) {
				Toast.makeText(mCocos2dxActivity,
						Utils.getStoreUnavilable(mCocos2dxActivity), Toast.LENGTH_LONG)
						.show();
			}
			break;
		// Bonus actions are chosen by keyword in the message, tested in this order: GPLUS_SHARE,
		// SUBSCRIBE_US, FB, TWT, RATE, VIDEO; onResume reports the result when the user returns.
		case LIIConstants.TAG_BONUS_TAPPED:

				if (typeOfMessageFromCC2d.contains("GPLUS_SHARE")) {
					mCocos2dxActivity.findViewById(R.id.progress_id).setVisibility(View.VISIBLE);
					Utils.onGplusShare(mCocos2dxActivity,null);
				} else if(typeOfMessageFromCC2d.contains("SUBSCRIBE_US")){
					// The subscribe flow asks for GET_ACCOUNTS first when it is not granted;
					// onRequestPermissionsResult then opens the dialog whatever the answer.
					if (ContextCompat.checkSelfPermission(mCocos2dxActivity,
							Manifest.permission.GET_ACCOUNTS)
							!= PackageManager.PERMISSION_GRANTED) {

						// No explanation needed, we can request the permission.

						ActivityCompat.requestPermissions(mCocos2dxActivity,
								new String[]{Manifest.permission.GET_ACCOUNTS},
								MY_PERMISSIONS_REQUEST_GET_ACCOUNTS);


					} else {
						((AppActivity) mCocos2dxActivity).onOpenSubScribeDialog();
					}

				}else if(typeOfMessageFromCC2d.contains("FB")){
					// The page address is the web link string followed by the page id string, both
					// from resources.
					String facebookUrl=""+mCocos2dxActivity.getString(R.string.fbweb_pagelink)+""+mCocos2dxActivity.getString(R.string.fb_pageid);
					try {
						// getPackageInfo throws when the Facebook app is missing, which lands in
						// the catch and opens the page intent from Utils; installed versions at or
						// above the version code checked below get the facewebmodal deep link
						// instead.
						int versionCode = mCocos2dxActivity.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
						if (versionCode >= 3002850) { //newer versions of fb app 
							Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
							mCocos2dxActivity.findViewById(R.id.progress_id).setVisibility(View.VISIBLE);
							mCocos2dxActivity. startActivity( new Intent( Intent.ACTION_VIEW, uri));
						} else { //older versions of fb app
							mCocos2dxActivity.findViewById(R.id.progress_id).setVisibility(View.VISIBLE);
							mCocos2dxActivity.startActivity(Utils.getOpenFacebookPageIntent(mCocos2dxActivity));
						}
					} catch (Exception e) {
						mCocos2dxActivity.findViewById(R.id.progress_id).setVisibility(View.VISIBLE);
						mCocos2dxActivity.startActivity(Utils.getOpenFacebookPageIntent(mCocos2dxActivity));

					} 
				}  else if(typeOfMessageFromCC2d.contains("TWT")){

					try {
						mCocos2dxActivity.getPackageManager().getPackageInfo("com.twitter.android", 0);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setClassName("com.twitter.android", "com.twitter.android.ProfileActivity");
						intent.putExtra("user_id", 2684177804L);// Here is the id of the twitter user  whom profile we want to open. 
						mCocos2dxActivity.findViewById(R.id.progress_id).setVisibility(View.VISIBLE);
						mCocos2dxActivity.startActivity(intent);
					} catch (Exception e) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + mCocos2dxActivity.getString(R.string.twtid)));
							mCocos2dxActivity.findViewById(R.id.progress_id).setVisibility(View.VISIBLE);
							mCocos2dxActivity.startActivity(intent);
						} catch (Exception e1) {

							mCocos2dxActivity.findViewById(R.id.progress_id).setVisibility(View.VISIBLE);
							mCocos2dxActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/" + mCocos2dxActivity.getString(R.string.twtid))));
						} 

					} 

				}else if(typeOfMessageFromCC2d.contains("RATE")){

					try {
						// Same as the rating cases, but reached as a bonus, so onResume reports
						// through the TAG_BONUS_TAPPED branch.
						LIISettings.getInstance(mCocos2dxActivity).setIntValue("RATE_COUNT", LIISettings.getInstance(mCocos2dxActivity).getIntValue("RATE_COUNT") + 1);

						String marketurl = "market://details?id="
								+ mCocos2dxActivity.getApplicationContext().getPackageName();
						Uri uri = Uri.parse(marketurl);
						Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
						mCocos2dxActivity.findViewById(R.id.progress_id).setVisibility(View.VISIBLE);
						mCocos2dxActivity.startActivity(myAppLinkToMarket);
					} catch (Exception e) {
						Toast.makeText(mCocos2dxActivity,
								Utils.getStoreUnavilable(mCocos2dxActivity), Toast.LENGTH_LONG)
								.show();
					}


				}else if(typeOfMessageFromCC2d.contains("VIDEO")) {
					((AppActivity) mCocos2dxActivity)
					.onDisplayVideoAd();
				}
				
		
			break;
		case LIIConstants.TAG_GAME_SCENE:
			if(mCocos2dxActivity.findViewById(R.id.progress_id).getVisibility()==View.VISIBLE)
				mCocos2dxActivity.findViewById(R.id.progress_id).setVisibility(View.INVISIBLE);
			break;
		case LIIConstants.TAG_HELP_TAPPED:
			// Help sharing uses quizgame.png in internal storage; when it is missing the case only
			// logs and leaves the switch, and nothing is shared.
			File imageFile = new File(mCocos2dxActivity.getFilesDir(), "quizgame.png");

			if (imageFile == null || !imageFile.exists()) {
				Log.e("file", "file does not exist");
				break;
			}

			// The previous copy is deleted first so only one help copy is kept at a time.
			try {
				if(mHelpFileShare!=null)
					if(mHelpFileShare.exists())
						mHelpFileShare.delete();
			} catch (Exception ex) {

			}

			// Each copy gets a name made of the current time in milliseconds plus _qgame.png, such
			// as 123456789_qgame.png, so a new share never reuses the old file.
			mHelpFileShare = Utils.copyScreenShot(mCocos2dxActivity, "" + System.currentTimeMillis() + "_qgame.png", imageFile);
			try {
				// Each network's share counter is bumped after its share call, and only if that
				// call did not throw.
				if (typeOfMessageFromCC2d.contains("FB")) {
					Utils.onFBShare(mCocos2dxActivity,mHelpFileShare);
					LIISettings.getInstance(mCocos2dxActivity).setIntValue("FB_SHARE_COUNT", LIISettings.getInstance(mCocos2dxActivity).getIntValue("FB_SHARE_COUNT") + 1);

				} 
				else if (typeOfMessageFromCC2d.contains("TWT")) {
					Utils.onTwitterShare(mCocos2dxActivity,mHelpFileShare);
					LIISettings.getInstance(mCocos2dxActivity).setIntValue("TWT_SHARE_COUNT", LIISettings.getInstance(mCocos2dxActivity).getIntValue("TWT_SHARE_COUNT") + 1);

				} 

				else if (typeOfMessageFromCC2d.contains("GPLUS")) {
					Utils.onGplusShare(mCocos2dxActivity,mHelpFileShare);
					LIISettings.getInstance(mCocos2dxActivity).setIntValue("GP_SHARE_COUNT", LIISettings.getInstance(mCocos2dxActivity).getIntValue("GP_SHARE_COUNT") + 1);

				} else if (typeOfMessageFromCC2d.contains("MAIL")) {
					// Mail goes through a generic send chooser with the copy attached as a file
					// URI; MAIL_SHARE_COUNT is bumped even when the no-client toast is shown.
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("*/*");
					i.putExtra(Intent.EXTRA_SUBJECT, "Any idea???");
					i.putExtra(Intent.EXTRA_TEXT, mCocos2dxActivity.getResources()
							.getString(R.string.sharegplushelptxt)+ " "+mCocos2dxActivity.getResources()
							.getString(R.string.apphttp_url));
					i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mHelpFileShare));
					try {
						startActivity(Intent.createChooser(i, "Share with..."));
					} catch (ActivityNotFoundException ex) {
						Toast.makeText(this,
								"There are no email clients installed.",
								Toast.LENGTH_SHORT).show();
					}
					LIISettings.getInstance(mCocos2dxActivity).setIntValue("MAIL_SHARE_COUNT", LIISettings.getInstance(mCocos2dxActivity).getIntValue("MAIL_SHARE_COUNT") + 1);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// App sharing without an image; the mail body joins the share text, the app URL and the
		// GPLUS_TAG setting (defaulting to the defaulttag string) with single spaces, and any
		// error is swallowed.
		case LIIConstants.TAG_SHARE_TAPPED:

			try {
				if (typeOfMessageFromCC2d.contains("FB")) {
					Utils.onFBShare(mCocos2dxActivity,null);
				} else if (typeOfMessageFromCC2d.contains("TWT")) {
					Utils.onTwitterShare(mCocos2dxActivity,null);
				} else if (typeOfMessageFromCC2d.contains("GPLUS")) {
					Utils.onGplusShare(mCocos2dxActivity,null);
				} else if (typeOfMessageFromCC2d.contains("MAIL")) {
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("*/*");
					i.putExtra(Intent.EXTRA_SUBJECT, "Check it out!!!");
					i.putExtra(
							Intent.EXTRA_TEXT,
							mCocos2dxActivity.getResources().getString(
									R.string.shareapptext)
									+ " "
									+ mCocos2dxActivity.getResources().getString(
											R.string.apphttp_url)
											+ " "
											+ LIISettings.getInstance(mCocos2dxActivity)
											.getStringValue(
													"GPLUS_TAG",
													mCocos2dxActivity.getResources()
													.getString(R.string.defaulttag)));
					try {
						startActivity(Intent.createChooser(i, "Share with..."));
					} catch (ActivityNotFoundException ex) {
						Toast.makeText(this,
								"There are no email clients installed.",
								Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception em) {

			}

			break;

		case LIIConstants.TAG_MENU_BACK_PRESS:
			// The game's back press goes to the exit flow in close.
			close();
			break;
		}
	}



	/**
	 * Exit flow. With a network it loads cross-promotion data and shows the list dialog when more
	 * than one active promo item exists, otherwise one random item; without a network, or when
	 * picking an item throws (for example on a null list), the plain exit dialog is used. A yes
	 * answer releases Utils state and the IAB helper and sends nativeExitCallBack(1); other
	 * non-empty answers send 0, except rate, which opens the store page and sends nothing.
	 */
	public void close() {

		boolean defaultexit = false;
		if (Utils.isNetworkPresent(mCocos2dxActivity)) {

			Utils.onLoadCrossPromotion(mCocos2dxActivity);
			if (LIIConstants.mActivePromoItems != null
					&& LIIConstants.mActivePromoItems.size() > 1) {
				DialogHelper.showExitCrossPromoListDialog(mCocos2dxActivity,
						new ActionCompletionListener<String>() {
					public void requestComplete(String object,
							String... objects) {

						if (object != null && object.length() > 0) {
							if (object.equalsIgnoreCase("yes")) {

								// Cleanup runs before the exit callback and any error in it is
								// ignored, so the game still receives 1.
								try {
									Utils.onDestroy(mCocos2dxActivity);
								
										if (mOpenIabHelper != null)
											mOpenIabHelper.dispose();
										mOpenIabHelper = null;
									
								} catch (Exception ex) {

								}
								nativeExitCallBack(1);
							} else {

								nativeExitCallBack(0);
							}

						}

					}
				});

			} else {

				try {
					// Picks one random active promo item for the single-item dialog; an exception
					// here switches to the plain exit dialog.
					PromoItem mPromoItem = LIIConstants.mActivePromoItems
							.get(Utils.randInt(0,
									LIIConstants.mActivePromoItems.size() - 1));

					DialogHelper.showExitCrossPromoDialog(mCocos2dxActivity,
							mPromoItem, new ActionCompletionListener<String>() {
						public void requestComplete(String object,
								String... objects) {

							if (object != null && object.length() > 0) {
								if (object.equalsIgnoreCase("yes")) {
									try {
										Utils.onDestroy(mCocos2dxActivity);
							
											if (mOpenIabHelper != null)
												mOpenIabHelper.dispose();
											mOpenIabHelper = null;
										
									} catch (Exception ex) {

									}
									nativeExitCallBack(1);
								} else {

									nativeExitCallBack(0);
								}

							}

						}
					});

				} catch (Exception exdf) {
					defaultexit = true;

				}

			}
		} else {

			defaultexit = true;
		}

		if (defaultexit) {
			DialogHelper.showExitDialog(mCocos2dxActivity,new ActionCompletionListener<String>() {
				public void requestComplete(String object, String... objects) {

					if (object != null && object.length() > 0) {
						if (object.equalsIgnoreCase("yes")) {
							try {
								Utils.onDestroy(mCocos2dxActivity);
								
									if (mOpenIabHelper != null)
										mOpenIabHelper.dispose();
									mOpenIabHelper = null;
								
							} catch (Exception ex) {

							}
							nativeExitCallBack(1);
						} else if (object.equalsIgnoreCase("rate")) {
							// The rate answer opens the market page and falls back to the Play web
							// page when no app handles market links.
							final String appPackageName = getApplicationContext()
									.getPackageName();
							try {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ appPackageName)));
							} catch (ActivityNotFoundException anfe) {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("https://play.google.com/store/apps/details?id="
												+ appPackageName)));
							}
						}else {
							nativeExitCallBack(0);
						}

					}

				}
			});
		}

	}

	/**
	 * Shows the subscribe dialog with a random promo item, or null when none can be picked. A
	 * non-empty email is sent through ApiManager together with the first extra value from the
	 * dialog, and the handler reports bonus 1 for message 1 and 3 for message 0. An empty answer,
	 * or any exception such as a missing extra value, also reports 3.
	 */
	public void onOpenSubScribeDialog(){
		PromoItem mPromoItem = null;
		try {
			mPromoItem = LIIConstants.mActivePromoItems
					.get(Utils.randInt(0,
							LIIConstants.mActivePromoItems.size() - 1));
		} catch (Exception ex) {

		}

		DialogHelper.showSubscribeDialog(mCocos2dxActivity,
				mPromoItem, new ActionCompletionListener<String>() {
			public void requestComplete(String email,
					String... objects) {

				if (email != null && email.length() > 0) {

					try {
						// A no-argument Handler binds to the looper of the thread running this
						// callback, so the API result messages are handled on that thread.
						Handler mHandler = new Handler() {
							public void handleMessage(Message msg) {
								switch (msg.what) {
								case 0: // fail
									Utils.showToastMessage(
											mCocos2dxActivity,
											mCocos2dxActivity
											.getResources()
											.getString(
													R.string.contentsentfalied_text),
													Toast.LENGTH_LONG, Gravity.CENTER_VERTICAL);
									bonusStatusFromJava(3);



									break;


								case 1: // success
									Utils.showToastMessage(
											mCocos2dxActivity,
											mCocos2dxActivity
											.getResources()
											.getString(
													R.string.contentsent_text),
													Toast.LENGTH_SHORT, Gravity.CENTER_VERTICAL);
									bonusStatusFromJava(1);


									break;
								}
								super.handleMessage(msg);
							}
						};
						try {

							ApiManager.getInstance(mCocos2dxActivity).onSubmitContentFromUser(
									mCocos2dxActivity, "", email, objects[0],
									mHandler);
						} catch (Exception ex) {
							Utils.showToastMessage(
									mCocos2dxActivity,
									mCocos2dxActivity
									.getResources()
									.getString(
											R.string.contentsentfalied_text),
											Toast.LENGTH_LONG, Gravity.CENTER_VERTICAL);
							bonusStatusFromJava(3);




						}

					} catch (Exception ex) {

						Utils.showToastMessage(
								mCocos2dxActivity,
								mCocos2dxActivity.getResources()
								.getString(
										R.string.contentsentfalied_text),
										Toast.LENGTH_LONG, Gravity.CENTER_VERTICAL);
						bonusStatusFromJava(3);



					}
				} else {
					bonusStatusFromJava(3);


				}

			}
		});

	}


	/**
	 * Request code for the GET_ACCOUNTS request made by the SUBSCRIBE_US bonus; matched in
	 * onRequestPermissionsResult.
	 */
	public static final int MY_PERMISSIONS_REQUEST_GET_ACCOUNTS = 11;


	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		// Grant and denial both open the subscribe dialog, as does a cancelled request with empty
		// results, so the permission answer never blocks it.
		case MY_PERMISSIONS_REQUEST_GET_ACCOUNTS: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				onOpenSubScribeDialog();

			} 
			else
				onOpenSubScribeDialog();
			return;
		}
		}
	}


	/**
	 * Adds a full-width, wrap-height frame at the bottom over the game view, gives it the adHolder
	 * id and lets Utils.loadBannerAds fill it.
	 */
	private void onCreateBannerAdPlaceHolder() {
		LayoutParams bannerParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		adViewContainer = new FrameLayout(this);
		adViewContainer.setLayoutParams(bannerParams);
		adViewContainer.setId(R.id.adHolder);
		addContentView(adViewContainer, bannerParams);
		Utils.loadBannerAds(adViewContainer,mCocos2dxActivity);

	}

	/**
	 * Registered with the local broadcast manager in onCreate and unregistered in onDestroy.
	 */
	DownloadStateReceiver mDownloadStateReceiver;

	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so pending bonus coins are already in TOTAL_COIN_COUNT when
		// the game starts.
		doStuffBeforeGameStart();

		super.onCreate(savedInstanceState);
		// Set right after super.onCreate; the ad, banner and IAB setup below all read this handle.
		AppActivity.mCocos2dxActivity = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		StartAppSDK.init(this, getString(R.string.startapp_appid), false);
		// A permit-all thread policy stops StrictMode from flagging disk or network calls made on
		// this thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		setUpStartAppVideoAd();
		
		Utils.onRequestToShowInterstitialAd(mCocos2dxActivity);

		 // The receiver listens for local broadcasts with this action and the DEFAULT category,
		 // and is registered before the background sync is started further down.
		 IntentFilter statusIntentFilter = new IntentFilter(
		 "com.quizgame.cocquiz.BROADCAST");

		// Sets the filter's category to DEFAULT
		
		statusIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);

		// Instantiates a new DownloadStateReceiver

		mDownloadStateReceiver = new DownloadStateReceiver();

		// Registers the DownloadStateReceiver and its intent filters

		LocalBroadcastManager.getInstance(this).registerReceiver(
				mDownloadStateReceiver, statusIntentFilter);
		doStuffAfterGameStart();
		setUpLocalNotification();
		setUpIAB();
		Utils.startSyncBackground(this, LIIConstants.SYNC_ALL);
		onCreateBannerAdPlaceHolder();
		setUpVungle();
		
		// create progress dialog
		final LayoutParams mLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		mProgressContainer = new FrameLayout(this);
		// The progress view is inflated from a layout chosen by Utils, given id progress_id and
		// hidden; every findViewById(R.id.progress_id) call in this class depends on it.
		View progress = getLayoutInflater().inflate(
				Utils.getProgressLayout(this), null);
		progress.setId(R.id.progress_id);
		progress.setVisibility(View.INVISIBLE);
		this.addContentView(progress, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		addContentView(mProgressContainer, mLayoutParams);
		try {
			// Interstitial frequency comes from a string resource; a value that does not parse
			// gives 3, and EventCount starts from that value.
			LIIConstants.FULLSCREEN_AD_FREQUENCY = Integer
					.parseInt(getString(R.string.fullscreenad_frequency));
		} catch (Exception exc) {
			LIIConstants.FULLSCREEN_AD_FREQUENCY = 3;
		}

		LIIConstants.EventCount = LIIConstants.FULLSCREEN_AD_FREQUENCY;

		// Each launch clears NEW_SESSION, loads GLOBAL_EVENT_COUNT (default 5) and makes a fresh
		// random session string.
		LIISettings.getInstance(this).removeKeyValue("NEW_SESSION");

		LIIConstants.GLOBAL_EVENT_COUNT = LIISettings
				.getInstance(this).getIntValue("GLOBAL_EVENT_COUNT", 5);
		LIIConstants.NEWRANDOMSESSION = Utils.getRandomSessionString();


	}
	

	/**
	 * Rewarded video loaded once in setUpStartAppVideoAd, shown by startappads and forwarded
	 * resume and pause events.
	 */
	private StartAppAd mStartAppAdRewardedVideo;

	/**
	 * Starts loading one rewarded video; load results are ignored, and startappads checks isReady
	 * before showing it.
	 */
	private void setUpStartAppVideoAd() {
		mStartAppAdRewardedVideo = new StartAppAd(mCocos2dxActivity);
		mStartAppAdRewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO,
				new AdEventListener() {

					@Override
					public void onReceiveAd(Ad arg0) {

					}

					@Override
					public void onFailedToReceiveAd(Ad arg0) {

					}
				});

	}
	/**
	 * Opens a mail chooser addressed to the support email with an update request when
	 * doStuffBeforeGameStart allowed it; GAME_FINISH_MAIL_SHOWN is set in that same step, so later
	 * launches skip it while that setting holds.
	 */
	private void doStuffAfterGameStart(){
		if(shouldShowMailDialog){
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("plain/text");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { Utils.getSupportEmail(mCocos2dxActivity)});
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Update request");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,Utils.getFinishedAllText(mCocos2dxActivity));
			mCocos2dxActivity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));				

		}
	}

	/**
	 * Static flag passed from doStuffBeforeGameStart, which runs before super.onCreate, to
	 * doStuffAfterGameStart, which runs later in onCreate.
	 */
	private static boolean shouldShowMailDialog = false;
	/**
	 * Credits pending APP_BONUS_OFFER coins into TOTAL_COIN_COUNT and zeroes the offer; with 120
	 * coins and a 30 bonus the values become 150 and 0. The finish mail is allowed only when
	 * USER_FINISHED_GAME is set and GAME_FINISH_MAIL_SHOWN is not, and the latter is set at once.
	 */
	private void doStuffBeforeGameStart(){
		shouldShowMailDialog = false;
		int totalcoin=LIISettings.getInstance(this).getIntValue("TOTAL_COIN_COUNT");
		int bonuscoin=LIISettings.getInstance(this).getIntValue("APP_BONUS_OFFER");
		 LIISettings.getInstance(this).setIntValue("TOTAL_COIN_COUNT", (totalcoin+bonuscoin));
		 LIISettings.getInstance(this).setIntValue("APP_BONUS_OFFER",0);

		shouldShowMailDialog=LIISettings.getInstance(this).getBoolValue("USER_FINISHED_GAME");
		if(shouldShowMailDialog){
			boolean ismailshown=LIISettings.getInstance(this).getBoolValue("GAME_FINISH_MAIL_SHOWN");
			if(ismailshown)
				shouldShowMailDialog=false;
			else
			LIISettings.getInstance(this).setBoolValue("GAME_FINISH_MAIL_SHOWN", true);
		}

	}
	/**
	 * Starts Vungle with the app id from Utils and sets a global config for incentivized, sound-on
	 * videos that follow the video's orientation and cannot be closed with back right away; any
	 * exception is swallowed, leaving the config possibly unset.
	 */
	private void setUpVungle() {

		// Init Vungle SDK
		try {
			vunglePub.init(this, Utils.getVungleAppId(mCocos2dxActivity));
			vunglePub.setEventListeners(vungleListener);
			globalAdConfig = vunglePub.getGlobalAdConfig();
			globalAdConfig.setSoundEnabled(true);
			globalAdConfig.setOrientation(Orientation.matchVideo);
			globalAdConfig.setIncentivized(true);
			globalAdConfig.setBackButtonImmediatelyEnabled(false);
		} catch (Exception ep) {
			
		}

	}




	/**
	 * Schedules the alarm at the hour and minute of this launch and stores the launch time in
	 * milliseconds under USER_APP_OPEN_AT in Cocos2d-x user storage, where game code can read it.
	 */
	private void setUpLocalNotification() {
		Calendar c = Calendar.getInstance();
		Utils.scheduleAlarm(mCocos2dxActivity, c.get(Calendar.HOUR_OF_DAY),
				c.get(Calendar.MINUTE));
		String openedat = "" + System.currentTimeMillis();
		Cocos2dxHelper.setStringForKey("USER_APP_OPEN_AT", openedat);

	}


	/**
	 * Reloads cross-promotion and Fortumo settings when a sync broadcast reports completion; both
	 * completion states do the same work, and a broadcast without the status extra counts as the
	 * foreground one.
	 */
	private class DownloadStateReceiver extends BroadcastReceiver {
		public DownloadStateReceiver() {

			super();
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getIntExtra("com.quizgame.cocquiz.STATUS",
					LIIConstants.STATE_ACTION_COMPLETE_FG)) {
			case LIIConstants.STATE_ACTION_COMPLETE_FG:
				Utils.onLoadCrossPromotion(mCocos2dxActivity);
				Utils.onLoadFortumoSettings(mCocos2dxActivity);
				break;
			case LIIConstants.STATE_ACTION_COMPLETE_BG:
				Utils.onLoadCrossPromotion(mCocos2dxActivity);
				Utils.onLoadFortumoSettings(mCocos2dxActivity);
				break;
			}
		}
	}

	/**
	 * Tries rewarded video networks in the order given by VIDEO_AD_ORDER in the Cocos2d-x prefs
	 * file. Each name is looked up by reflection as a public no-argument method of this class and
	 * called, and the first that returns true stops the loop. If a lookup or call throws, it tries
	 * Vungle, then Chartboost, directly and leaves the loop; whenever videoshown is still false, a
	 * dialog on dismissal shows an interstitial and reports bonus 3.
	 */
	public void onDisplayVideoAd() {
			Utils.onGlobalEventHandle(mCocos2dxActivity);

			try {
				String videoadorder = getApplicationContext().getSharedPreferences(
						"Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString("VIDEO_AD_ORDER",
								"chartboost-vungle-startappads");


				// The default value splits into chartboost, vungle and startappads, matching the
				// three methods at the end of this class, so renaming any of them changes which
				// names in the stored order work.
				String[] adorder = videoadorder.split("-");
				Boolean videoshown = false;
				// each entry names a public no-arg method of this class returning whether an ad was shown
				for (int j = 0; j < adorder.length; j++) {
					try {
						Method method = AppActivity.class.getMethod(adorder[j]);
						videoshown = (Boolean) method
								.invoke(this);
						if (videoshown)
							break;

					} catch (Exception ex) {
						ex.printStackTrace();
						try {
							if (((AppActivity) this.mCocos2dxActivity).vunglePub
									.isAdPlayable()) {
								((AppActivity) mCocos2dxActivity).vunglePub
								.playAd(((AppActivity) this.mCocos2dxActivity).globalAdConfig);
							} else if (Chartboost.hasRewardedVideo("Level Complete")) {
								Chartboost.showRewardedVideo("Level Complete");
							} else {
								DialogHelper.showMDialog(mCocos2dxActivity,Utils.getNoVideoAdWarning(mCocos2dxActivity),
										new RequestCompletionListener<Boolean>() {
									public void requestComplete(Boolean object) {
										((AppActivity) mCocos2dxActivity)
										.onDisplayInterstitial();
										bonusStatusFromJava(3);






									}
								}, 20);

							}
						} catch (Exception ex1) {
							DialogHelper.showMDialog(mCocos2dxActivity,Utils.getNoVideoAdWarning(mCocos2dxActivity),
									new RequestCompletionListener<Boolean>() {
								public void requestComplete(Boolean object) {
									((AppActivity) mCocos2dxActivity)
									.onDisplayInterstitial();
									bonusStatusFromJava(3);




								}
							}, 20);
						}
						break;
					}
				}
				if (!videoshown) {
					DialogHelper.showMDialog(mCocos2dxActivity,Utils.getNoVideoAdWarning(mCocos2dxActivity),
							new RequestCompletionListener<Boolean>() {
						public void requestComplete(Boolean object) {
							((AppActivity) mCocos2dxActivity)
							.onDisplayInterstitial();
							bonusStatusFromJava(3);



						}
					}, 20);
				}

			} catch (Exception ez) {
				DialogHelper.showMDialog(mCocos2dxActivity,Utils.getNoVideoAdWarning(mCocos2dxActivity),
						new RequestCompletionListener<Boolean>() {
					public void requestComplete(Boolean object) {
						((AppActivity) mCocos2dxActivity)
						.onDisplayInterstitial();
						bonusStatusFromJava(3);




					}
				}, 20);
			}

	
	}
	/**
	 * Requests an interstitial unless FULLSCREEN_ADREMOVE is set; that setting defaults to false,
	 * so interstitials are shown unless it has been turned on.
	 */
	public void onDisplayInterstitial() {

		if (!LIISettings.getInstance(this).getBoolValue(
				"FULLSCREEN_ADREMOVE", false)) {

			Utils.onRequestToShowInterstitialAd(mCocos2dxActivity);
		}




	}

	@Override
	protected void onStart() {
		super.onStart();
		// Lifecycle events are forwarded to Utils with the static activity handle, after the
		// superclass on start and before it on pause.
		Utils.onStart(mCocos2dxActivity);
	}

	/**
	 * Only onAdEnd acts: on the UI thread it reports bonus 1 when the view counted as successful,
	 * while an unsuccessful view reports nothing from here.
	 */
	private final EventListener vungleListener = new EventListener() {
		@Override
		public void onAdEnd(final boolean wasSuccessfulView,final boolean wasCallToActionClicked) {

			mCocos2dxActivity.runOnUiThread(new Runnable() {

				public void run() {

					if (wasSuccessfulView) bonusStatusFromJava(1);

				}
			});

		}

		@Override
		public void onAdStart() {
			// Called before playing an ad
		}

		@Override
		public void onAdUnavailable(String reason) {
			// Called when attempting to play an ad but none were available
		}

		@Override
		public void onVideoView(boolean isCompletedView, int watchedMillis,
				int videoDurationMillis) {
			// Called when a video view completes or is skipped
			// Ad duration and time watched are recorded in milliseconds
		}

		@Override
		public void onAdPlayableChanged(boolean isAdPlayable) {
			// Called when an ad becomes playable


		}
	};

	
	/**
	 * Routes results by request code: the plus-one code goes straight to the superclass, 1239 is
	 * the Fortumo payment, and every other code, including the OpenIAB flow's 10001, goes to the
	 * helper first and reaches the superclass only when the helper declines it or throws.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == LIIConstants.PLUS_ONE_REQUEST_CODE) {

			super.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == 1239) {
			// A non-OK payment result changes nothing here; onResume then reports 2 as long as
			// FORTUMO_COIN_AMOUNT is not positive.
			if (resultCode != RESULT_OK) {
				return;
			} else {
				try {

					PaymentResponse pr = new PaymentResponse(data);
					int status = pr.getBillingStatus();

					// Handle response
					switch (status) {

					case 1:
						InAppConfig.FORTUMO_COIN_AMOUNT = Integer.parseInt(pr
								.getCreditAmount());

						break;

					case 2:
						InAppConfig.FORTUMO_COIN_AMOUNT = Integer.parseInt(pr
								.getCreditAmount());

						break;
					case 3:

						InAppConfig.FORTUMO_COIN_AMOUNT = -11;

						break;

					}

				} catch (Exception ex) {
					super.onActivityResult(requestCode, resultCode, data);
				}
			}

		} else {
			// Pass on the activity result to the helper for handling
			try {
				if (mOpenIabHelper != null)
					if (!mOpenIabHelper.handleActivityResult(requestCode,
							resultCode, data)) {
						super.onActivityResult(requestCode, resultCode, data);
					}
			} catch (Exception ex) {
				super.onActivityResult(requestCode, resultCode, data);

			}

		}

	}


	/**
	 * Releases Utils state, calls the superclass, then disposes the IAB helper and unregisters the
	 * receiver; an exception at any step skips the remaining steps without a report.
	 */
	@Override
	public void onDestroy() {
		Log.e("AppActivity", "onDestroy");

		try {
			Utils.onDestroy(mCocos2dxActivity);
			super.onDestroy();
			
				if (mOpenIabHelper != null)
					mOpenIabHelper.dispose();
				mOpenIabHelper = null;
				
			if (mDownloadStateReceiver != null) {
				LocalBroadcastManager.getInstance(this).unregisterReceiver(
						mDownloadStateReceiver);
				mDownloadStateReceiver = null;
			}
		} catch (Exception e) {

		}

	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// The message extra of a new intent is only logged and is not passed on to the game.
		String message = intent.getStringExtra("message");
		
			Log.e("message", "message " + message);


		
	}

	@Override
	protected void onStop() {
		super.onStop();
		Utils.onStop(mCocos2dxActivity);
	}

	/**
	 * Runs when the user comes back from a store, share or payment screen started by the
	 * dispatcher. It deletes the help screenshot copy, then on the UI thread hides the progress
	 * view and reports by the stored request type: rating gives bonus 1, help gives 1 or 0 for
	 * mail, and bonus actions give 1, 0 for VIDEO and nothing for SUBSCRIBE_US.
	 */
	@Override
	public void onResume() {
		super.onResume();
		

		try {
			if(mHelpFileShare!=null)
				if(mHelpFileShare.exists())
					mHelpFileShare.delete();
		} catch (Exception ex) {

		}
		mCocos2dxActivity.runOnUiThread(new Runnable() {
			public void run() {
				Utils.onResume(mCocos2dxActivity);

				switch (typeOfCallFromCC2d) {
				case LIIConstants.TAG_R_CG:
					mCocos2dxActivity.findViewById(R.id.progress_id).setVisibility(View.INVISIBLE);
					bonusStatusFromJava(1);




					break;
				case 188:

					// This condition equals FORTUMO_ENABLED or no successful OpenIAB setup, that
					// is, the Fortumo route; the OpenIAB route reports from its listeners, and
					// this case leaves the progress view as it is.
					if (LIISettings.getInstance(AppActivity.this).getBoolValue(
							"FORTUMO_ENABLED")
							|| (!LIISettings.getInstance(AppActivity.this)
									.getBoolValue("FORTUMO_ENABLED") && !AppActivity.this.setupDone)) {

						if (InAppConfig.FORTUMO_COIN_AMOUNT > 0) {
							// A positive amount is sent as the status itself, so a 500-coin
							// payment calls purchaseStatusFromJava(500), unlike the 1 and 2 the
							// OpenIAB route sends; it is then set to -11 so a later resume reports
							// 2 instead of crediting it again.
							purchaseStatusFromJava(InAppConfig.FORTUMO_COIN_AMOUNT);
							InAppConfig.FORTUMO_COIN_AMOUNT = -11;

						} else
							purchaseStatusFromJava(2);

					}
					break;
				case LIIConstants.TAG_R_NCG:
					mCocos2dxActivity.findViewById(R.id.progress_id).setVisibility(View.INVISIBLE);
					bonusStatusFromJava(1);
					break;
				case LIIConstants.TAG_BONUS_TAPPED:
					mCocos2dxActivity.findViewById(R.id.progress_id).setVisibility(View.INVISIBLE);
					// Subscribe results come from onOpenSubScribeDialog, so they are skipped here;
					// VIDEO reports 0 because the ad listeners report completion, and other bonus
					// actions report 1.
					if (!typeOfMessageFromCC2d.contains("SUBSCRIBE_US")) {
						if (typeOfMessageFromCC2d.contains("VIDEO") || typeOfMessageFromCC2d.contains("SUBSCRIBE_US")) {
							bonusStatusFromJava(0);
						} else
							bonusStatusFromJava(1);
					}
					break;
				case LIIConstants.TAG_HELP_TAPPED:
					mCocos2dxActivity.findViewById(R.id.progress_id).setVisibility(View.INVISIBLE);
					// Mail sharing reports 0 while network shares report 1.
					if (!typeOfMessageFromCC2d.contains("MAIL")) {
						bonusStatusFromJava(1);

					} else
						bonusStatusFromJava(0);
					break;
				default:
					mCocos2dxActivity.findViewById(R.id.progress_id).setVisibility(View.INVISIBLE);
					break;



				}

			}
		});

		// Forwarded after the posted work, so the rewarded video object must already exist, which
		// setUpStartAppVideoAd in onCreate ensures.
		mStartAppAdRewardedVideo.onResume();
	}

	/**
	 * Posts the Utils pause to the UI thread before the superclass pause, then pauses the rewarded
	 * video ad.
	 */
	public void onPause() {
		Log.e("AppActivity", "onResume");
		mCocos2dxActivity.runOnUiThread(new Runnable() {
			public void run() {
				Utils.onPause(mCocos2dxActivity);
			}
		});
		super.onPause();
		mStartAppAdRewardedVideo.onPause();

	}

	/**
	 * Reflection target named startappads in VIDEO_AD_ORDER; sets a listener that reports bonus 1
	 * when the video completes and shows the ad only when isReady, returning whether it did; any
	 * exception gives false.
	 */
	public boolean startappads() {
		boolean adshown = false;
		try {

			mStartAppAdRewardedVideo.setVideoListener(new VideoListener() {

				@Override
				public void onVideoCompleted() {
					bonusStatusFromJava(1);

				}
			});

			if (mStartAppAdRewardedVideo.isReady()) {
				adshown = true;
				mStartAppAdRewardedVideo.showAd();
			} else
				adshown = false;

		} catch (Exception ex) {
			adshown = false;

		}

		return adshown;
	}

	/**
	 * Reflection target named vungle in VIDEO_AD_ORDER; returns true once playAd has been called
	 * for a playable ad, with completion reported later by vungleListener, and false when no ad is
	 * playable or a call throws.
	 */
	public boolean vungle() {
		boolean didtrytoshowvideo=false;
		try {

			if (((AppActivity) mCocos2dxActivity).vunglePub.isAdPlayable()) {
				((AppActivity) mCocos2dxActivity).vunglePub
				.playAd(((AppActivity) mCocos2dxActivity).globalAdConfig);

				didtrytoshowvideo = true;

			} else
				didtrytoshowvideo = false;

		} catch (Exception ep) {
			didtrytoshowvideo = false;


		}

		return didtrytoshowvideo;



	}

	/**
	 * Reports bonus 1 when a rewarded video completes and caches the next one for the Level
	 * Complete location, so chartboost() can find one next time.
	 */
	private  ChartboostDelegate delegate = new ChartboostDelegate() {
		@Override
		public void didCompleteRewardedVideo(String location, int reward) {
			bonusStatusFromJava(1);

			Chartboost.cacheRewardedVideo("Level Complete");






		}

	};

	/**
	 * Reflection target named chartboost in VIDEO_AD_ORDER; returns true when a rewarded video is
	 * cached for Level Complete and show was called, false when none is cached or a call throws.
	 */
	public boolean chartboost() {
		boolean didtrytoshowvideo=false;

		try {
			if (Chartboost.hasRewardedVideo("Level Complete")) {
				didtrytoshowvideo = true;
				Chartboost.showRewardedVideo("Level Complete");

			} else {
				didtrytoshowvideo = false;
			}

		} catch (Exception ct) {
			didtrytoshowvideo = false;

		}
		return didtrytoshowvideo;
	}
}

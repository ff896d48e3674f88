package org.onepf.oms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;

/**
 * Stand-in for OpenIAB's store billing; no store is reached and no payment is taken. Setup
 * succeeds; the store's inventory holds only the purchases that a test put there; a purchase is
 * answered unpaid unless a test's own call made the next one paid; consuming takes an owned
 * purchase out of the inventory. Every answer comes later, on the main thread.
 */
public class OpenIabHelper {
	private static final int RESULT_OK = 0;
	private static final int RESULT_USER_CANCELED = 1;
	private static final int RESULT_ITEM_NOT_OWNED = 8;

	/** The store's record of what the user owns. */
	public static final Inventory STORE_INVENTORY = new Inventory();
	private static boolean sNextPurchasePaid;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public OpenIabHelper(Context context, Options options) {
	}

	/** For tests only: the next purchase flow is answered as paid. */
	public static void setNextPurchasePaid(boolean paid) {
		sNextPurchasePaid = paid;
	}

	public void startSetup(final IabHelper.OnIabSetupFinishedListener listener) {
		mHandler.post(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(new IabResult(RESULT_OK, "Setup successful."));
			}
		});
	}

	public void queryInventoryAsync(final IabHelper.QueryInventoryFinishedListener listener) {
		mHandler.post(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(RESULT_OK, "Inventory refresh successful."), STORE_INVENTORY);
			}
		});
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			final IabHelper.OnIabPurchaseFinishedListener listener, String developerPayload) {
		final IabResult result;
		final Purchase purchase;
		if (sNextPurchasePaid) {
			sNextPurchasePaid = false;
			purchase = new Purchase(sku, developerPayload);
			STORE_INVENTORY.addPurchase(purchase);
			result = new IabResult(RESULT_OK, "Success");
		} else {
			purchase = null;
			result = new IabResult(RESULT_USER_CANCELED, "Purchase not paid");
		}
		mHandler.post(new Runnable() {
			public void run() {
				listener.onIabPurchaseFinished(result, purchase);
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final IabHelper.OnConsumeFinishedListener listener) {
		final IabResult result = STORE_INVENTORY.erasePurchase(purchase.getSku())
				? new IabResult(RESULT_OK, "Successful consume of sku " + purchase.getSku())
				: new IabResult(RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku());
		mHandler.post(new Runnable() {
			public void run() {
				listener.onConsumeFinished(purchase, result);
			}
		});
	}

	/**
	 * Always false here because no purchase screen is ever opened, whereas OpenIAB returns true
	 * for a result it handles.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}

	public static class Options {
		public static final int VERIFY_ONLY_KNOWN = 2;

		public static class Builder {
			private final Map<String, String> mStoreKeys = new HashMap<String, String>();

			public Builder setStoreSearchStrategy(int strategy) {
				return this;
			}

			public Builder setVerifyMode(int verifyMode) {
				return this;
			}

			public Builder addStoreKeys(Map<String, String> storeKeys) {
				mStoreKeys.putAll(storeKeys);
				return this;
			}

			/**
			 * Store keys, search strategy and verify mode are all dropped here; OpenIAB's Options
			 * keeps them.
			 */
			public Options build() {
				return new Options();
			}
		}
	}
}

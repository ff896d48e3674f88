package org.onepf.oms.appstore.googleUtils;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for OpenIAB's inventory: the purchases the user owns, by SKU. */
public class Inventory {
	private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

	public synchronized Purchase getPurchase(String sku) {
		return mPurchases.get(sku);
	}

	public synchronized void addPurchase(Purchase purchase) {
		mPurchases.put(purchase.getSku(), purchase);
	}

	public synchronized boolean erasePurchase(String sku) {
		return mPurchases.remove(sku) != null;
	}
}

package org.onepf.oms;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for OpenIAB's SKU map: each generic SKU's product id in each store. */
public class SkuManager {
	private static final SkuManager sInstance = new SkuManager();
	private final Map<String, Map<String, String>> mStoreSkus = new HashMap<String, Map<String, String>>();

	public static SkuManager getInstance() {
		return sInstance;
	}

	public synchronized SkuManager mapSku(String sku, String storeName, String storeSku) {
		Map<String, String> skus = mStoreSkus.get(storeName);
		if (skus == null) {
			skus = new HashMap<String, String>();
			mStoreSkus.put(storeName, skus);
		}
		skus.put(sku, storeSku);
		return this;
	}
}

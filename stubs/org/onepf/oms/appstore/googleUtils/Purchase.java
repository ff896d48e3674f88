package org.onepf.oms.appstore.googleUtils;

/** Stand-in for OpenIAB's purchase: what was bought, with the buyer's developer payload. */
public class Purchase {
	private final String mSku;
	private final String mDeveloperPayload;

	public Purchase(String sku, String developerPayload) {
		mSku = sku;
		mDeveloperPayload = developerPayload;
	}

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	@Override
	public String toString() {
		return "Purchase(sku: " + mSku + ")";
	}
}

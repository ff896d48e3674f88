package mp;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Fortumo's payment request. The payment screen is not rebuilt: the request only
 * travels in the intent that would open it.
 */
public class PaymentRequest {
	public static final String ACTION_PAYMENT = "mp.PAYMENT_REQUEST";

	private final String mServiceId;
	private final String mAppSecret;
	private final String mDisplayString;
	private final String mProductName;
	private final int mType;
	private final int mIcon;

	private PaymentRequest(PaymentRequestBuilder builder) {
		mServiceId = builder.mServiceId;
		mAppSecret = builder.mAppSecret;
		mDisplayString = builder.mDisplayString;
		mProductName = builder.mProductName;
		mType = builder.mType;
		mIcon = builder.mIcon;
	}

	public Intent toIntent(Context context) {
		// The context goes unused here; the intent names only an action and carries the fields as
		// extras.
		return new Intent(ACTION_PAYMENT)
				.putExtra("service_id", mServiceId)
				.putExtra("app_secret", mAppSecret)
				.putExtra("display_string", mDisplayString)
				.putExtra("product_name", mProductName)
				.putExtra("type", mType)
				.putExtra("icon", mIcon);
	}

	public static class PaymentRequestBuilder {
		private String mServiceId;
		private String mAppSecret;
		private String mDisplayString;
		private String mProductName;
		private int mType;
		private int mIcon;

		public PaymentRequestBuilder setService(String serviceId, String appSecret) {
			mServiceId = serviceId;
			mAppSecret = appSecret;
			return this;
		}

		public PaymentRequestBuilder setDisplayString(String displayString) {
			mDisplayString = displayString;
			return this;
		}

		public PaymentRequestBuilder setProductName(String productName) {
			mProductName = productName;
			return this;
		}

		public PaymentRequestBuilder setType(int type) {
			mType = type;
			return this;
		}

		public PaymentRequestBuilder setIcon(int icon) {
			mIcon = icon;
			return this;
		}

		public PaymentRequest build() {
			return new PaymentRequest(this);
		}
	}
}

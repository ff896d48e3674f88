package mp;

import android.content.Intent;

/** Stand-in for Fortumo's payment response: the billing status and credit amount of a result. */
public class PaymentResponse {
	public static final String EXTRA_BILLING_STATUS = "billing_status";
	public static final String EXTRA_CREDIT_AMOUNT = "credit_amount";

	private final int mBillingStatus;
	private final String mCreditAmount;

	public PaymentResponse(Intent data) {
		mBillingStatus = data.getIntExtra(EXTRA_BILLING_STATUS, 0);
		mCreditAmount = data.getStringExtra(EXTRA_CREDIT_AMOUNT);
	}

	public int getBillingStatus() {
		return mBillingStatus;
	}

	public String getCreditAmount() {
		return mCreditAmount;
	}
}

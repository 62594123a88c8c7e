package com.android.vending.billing;

/** The test-side switch of the billing stand-in to paid purchases (tests only). */
public final class PaidBilling {
	private PaidBilling() {
	}

	public static void set(final boolean paid) {
		BillingService.paid = paid;
	}
}

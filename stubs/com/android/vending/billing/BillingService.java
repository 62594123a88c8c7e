package com.android.vending.billing;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Plain stand-in for the store's in-app billing service, a service of the store app that is not
 * rebuilt here. It describes whatever product ids it is asked about and answers every purchase
 * unpaid. Only a test class placed in this package (under src/test/java) can set {@link #paid};
 * no class of the main code lives in this package, and no setting or start reads it.
 */
public class BillingService {
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String PURCHASE_DATA = "PURCHASE_DATA";

	public static final int RESULT_OK = 0;
	public static final int RESULT_NOT_PAID = 1;

	/** Package-private: the one switch to paid purchases, for tests alone. */
	static boolean paid = false;

	public static BillingService connect(Context context) {
		return new BillingService();
	}

	/**
	 * One JSON string per id, with productId, title, description and price made from the id.
	 */
	public ArrayList<String> getProductDetails(String[] productIds) throws JSONException {
		ArrayList<String> res = new ArrayList<String>();
		for (String productId : productIds) {
			// The title is the part after ".inapp.", e.g. "power add_word 5".
			int at = productId.indexOf(".inapp.");
			String name = at < 0 ? productId : productId.substring(at + ".inapp.".length());
			JSONObject json = new JSONObject();
			json.put("productId", productId);
			json.put("type", "inapp");
			json.put("title", name.replace('.', ' '));
			json.put("description", productId);
			json.put("price", "Rp 0");
			res.add(json.toString());
		}
		return res;
	}

	/**
	 * RESULT_NOT_PAID unless a test has set paid; then RESULT_OK with the purchase as JSON.
	 */
	public Bundle buy(String productId) throws JSONException {
		Bundle res = new Bundle();
		if (!paid) {
			res.putInt(RESPONSE_CODE, RESULT_NOT_PAID);
			return res;
		}
		JSONObject json = new JSONObject();
		json.put("productId", productId);
		json.put("purchaseState", 0);
		json.put("purchaseToken", UUID.randomUUID().toString());
		res.putInt(RESPONSE_CODE, RESULT_OK);
		res.putString(PURCHASE_DATA, json.toString());
		return res;
	}

	/**
	 * Accepts the token; this stand-in keeps no record of owned products.
	 */
	public void consume(String purchaseToken) {
	}
}

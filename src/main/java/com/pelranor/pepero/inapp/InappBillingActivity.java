package com.pelranor.pepero.inapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.android.vending.billing.BillingService;
import com.pelranor.pepero.App;
import com.pelranor.pepero.gamedata.PowerType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Offers the products named in its intent, buys the one the player chooses and finishes with the
 * purchase, or cancelled when the list is dismissed or the purchase does not go through.
 */
public class InappBillingActivity extends Activity implements ChooseInappProductDialog.OnInappProductChosenListener {
	public static final String TAG = InappBillingActivity.class.getSimpleName();

	private static final String EXTRA_skus = "skus";
	private static final String EXTRA_purchaseData = "purchaseData";

	/**
	 * Power packs follow the remove-ads id's form: the prefix, the PowerType name and the count.
	 */
	private static final String SKU_POWER_PREFIX = "com.inirudy.momoji.inapp.power.";

	public static final String[] SKUS_POWER_ADD_WORD = {
		SKU_POWER_PREFIX + "add_word.5",
		SKU_POWER_PREFIX + "add_word.15",
		SKU_POWER_PREFIX + "add_word.40",
	};
	public static final String[] SKUS_POWER_WORD_CLUE = {
		SKU_POWER_PREFIX + "word_clue.5",
		SKU_POWER_PREFIX + "word_clue.15",
		SKU_POWER_PREFIX + "word_clue.40",
	};
	public static final String[] SKUS_POWER_TRASH = {
		SKU_POWER_PREFIX + "trash.5",
		SKU_POWER_PREFIX + "trash.15",
		SKU_POWER_PREFIX + "trash.40",
	};
	public static final String[] SKUS_POWER_SKIP = {
		SKU_POWER_PREFIX + "skip.5",
		SKU_POWER_PREFIX + "skip.15",
		SKU_POWER_PREFIX + "skip.40",
	};

	public static class Result {
		public PurchaseData purchaseData;
	}

	/**
	 * The purchase as the billing service describes it; purchaseState 0 means bought.
	 */
	public static class PurchaseData {
		public String productId;
		public int purchaseState;
		public String purchaseToken;

		static PurchaseData parse(String purchaseJson) throws JSONException {
			JSONObject json = new JSONObject(purchaseJson);
			PurchaseData res = new PurchaseData();
			res.productId = json.getString("productId");
			res.purchaseState = json.getInt("purchaseState");
			res.purchaseToken = json.optString("purchaseToken");
			return res;
		}
	}

	BillingService billing;

	public static Intent createIntent(String[] skus) {
		Intent res = new Intent(App.context, InappBillingActivity.class);
		res.putExtra(EXTRA_skus, skus);
		return res;
	}

	/**
	 * Null when the intent holds no readable purchase.
	 */
	public static Result obtainResult(Intent data) {
		if (data == null) return null;
		String purchaseJson = data.getStringExtra(EXTRA_purchaseData);
		if (purchaseJson == null) return null;
		try {
			Result res = new Result();
			res.purchaseData = PurchaseData.parse(purchaseJson);
			return res;
		} catch (JSONException e) {
			Log.e(TAG, "bad purchase data: " + purchaseJson, e);
			return null;
		}
	}

	/**
	 * For a power pack id, the PowerType name and the count, e.g. ("add_word", 15); null for any
	 * other product.
	 */
	public static Pair<String, Integer> processPowerPurchase(PurchaseData pd) {
		String productId = pd.productId;
		if (productId == null || !productId.startsWith(SKU_POWER_PREFIX)) return null;
		String rest = productId.substring(SKU_POWER_PREFIX.length());
		int dot = rest.lastIndexOf('.');
		if (dot < 0) return null;
		String powerName = rest.substring(0, dot);
		int count;
		try {
			PowerType.valueOf(powerName);
			count = Integer.parseInt(rest.substring(dot + 1));
		} catch (IllegalArgumentException e) { // also NumberFormatException
			return null;
		}
		if (count <= 0) return null;
		return Pair.create(powerName, count);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		billing = BillingService.connect(this);

		// After a recreation the fragment manager restores the open list.
		if (savedInstanceState != null) return;

		String[] skus = getIntent().getStringArrayExtra(EXTRA_skus);
		ArrayList<String> detailsList;
		try {
			detailsList = skus == null ? new ArrayList<String>() : billing.getProductDetails(skus);
		} catch (JSONException e) {
			Log.e(TAG, "product details", e);
			detailsList = new ArrayList<String>();
		}
		if (detailsList.isEmpty()) {
			cancel("Produk tidak tersedia.");
			return;
		}
		ChooseInappProductDialog.create(detailsList).show(getFragmentManager(), ChooseInappProductDialog.TAG);
	}

	@Override
	public void onInappProductChosen(int position, String productId) {
		try {
			Bundle response = billing.buy(productId);
			int code = response.getInt(BillingService.RESPONSE_CODE);
			if (code != BillingService.RESULT_OK) {
				cancel(code == BillingService.RESULT_NOT_PAID ? "Pembelian tidak berhasil: belum dibayar." : "Pembelian tidak berhasil (kode " + code + ").");
				return;
			}
			String purchaseJson = response.getString(BillingService.PURCHASE_DATA);
			PurchaseData pd = PurchaseData.parse(purchaseJson);
			// Power packs are consumed so that they can be bought again; remove-ads is kept.
			if (processPowerPurchase(pd) != null) {
				billing.consume(pd.purchaseToken);
			}
			Intent data = new Intent();
			data.putExtra(EXTRA_purchaseData, purchaseJson);
			setResult(RESULT_OK, data);
			finish();
		} catch (JSONException e) {
			Log.e(TAG, "purchase", e);
			cancel("Pembelian tidak berhasil.");
		}
	}

	@Override
	public void onInAppProductSelectionDismissed() {
		// A recreation also dismisses the list; the restored one is still open.
		if (isChangingConfigurations()) return;
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * Tells the player why, then finishes cancelled.
	 */
	void cancel(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		setResult(RESULT_CANCELED);
		finish();
	}
}

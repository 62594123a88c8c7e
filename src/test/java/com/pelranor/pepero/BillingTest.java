/*
 * Runs purchases end to end through MainActivity under Robolectric. A helper builds the billing
 * activity MainActivity asked for, picks or dismisses a product row, and feeds the result back
 * into MainActivity.onActivityResult. powerPacks checks that a cancelled or unpaid purchase leaves
 * the trash count at 10 and that a paid one raises it to 25 on screen and in the saved player.
 * removeAds checks that a paid purchase stores the preference and hides the ad view.
 */
package com.pelranor.pepero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.vending.billing.PaidBilling;
import com.pelranor.pepero.gamedata.PowerType;
import com.pelranor.pepero.inapp.ChooseInappProductDialog;
import com.pelranor.pepero.inapp.InappBillingActivity;
import com.pelranor.pepero.obj.PowerCounter;
import com.pelranor.pepero.storage.Prefkey;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import yuku.afw.storage.Preferences;

/** Buying power packs and remove-ads through MainActivity. */
public class BillingTest extends GameTestBase {
	/**
	 * Runs after each test so a paid setting cannot carry over to the next one.
	 */
	@After public void unpaid() {
		PaidBilling.set(false);
	}

	/** Runs the billing screen that MainActivity asked for, picks a row (-1: dismisses the list), hands the result back. */
	private int buy(final Runnable start, final int row) {
		ShadowToast.reset();
		start.run();
		// The intent MainActivity launched for a result, so the billing activity is built from
		// that same intent and request code.
		final ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		final InappBillingActivity billing = Robolectric.buildActivity(InappBillingActivity.class, request.intent).setup().get();
		run(100);
		final ChooseInappProductDialog list = (ChooseInappProductDialog) billing.getFragmentManager().findFragmentByTag(ChooseInappProductDialog.TAG);
		if (row < 0) {
			list.getDialog().cancel();
		} else {
			shadowOf((ListView) list.getView()).performItemClick(row);
		}
		run(100);
		assertTrue(billing.isFinishing());
		final int resultCode = shadowOf(billing).getResultCode();
		// onActivityResult is protected, so it is called by reflection with MainActivity's request
		// code and the billing activity's result code and intent.
		ReflectionHelpers.callInstanceMethod(activity, "onActivityResult", from(int.class, request.requestCode),
				from(int.class, resultCode), from(Intent.class, shadowOf(billing).getResultIntent()));
		run(100);
		return resultCode;
	}

	@Test public void powerPacks() {
		startGame();
		tap(160, 348); // play
		run(1000);
		tap(175, 700); // level 1
		run(1000);
		// Index 2 of the scene's power counters is taken as the trash counter; its private counter
		// field is read to check the on-screen value.
		final PowerCounter trashCounter = ReflectionHelpers.<List<PowerCounter>>getField(scene(), "powerCounters").get(2);
		assertEquals(10, (int) ReflectionHelpers.getField(trashCounter, "counter"));

		assertEquals(Activity.RESULT_CANCELED, buy(() -> activity.startBuyInapp(PowerType.trash), -1));
		assertNull(ShadowToast.getTextOfLatestToast());
		// Row 1 while billing is unpaid: the billing activity still finishes with RESULT_CANCELED,
		// and MainActivity shows the not-paid toast.
		assertEquals(Activity.RESULT_CANCELED, buy(() -> activity.startBuyInapp(PowerType.trash), 1));
		assertEquals("Pembelian tidak berhasil: belum dibayar.", ShadowToast.getTextOfLatestToast());
		assertEquals(10, App.getPlayer().getPowerCount(PowerType.trash));

		PaidBilling.set(true);
		// 10 owned plus the 15 bought gives 25.
		assertEquals(Activity.RESULT_OK, buy(() -> activity.startBuyInapp(PowerType.trash), 1)); // the pack of 15
		assertEquals(25, App.getPlayer().getPowerCount(PowerType.trash));
		assertEquals(25, (int) ReflectionHelpers.getField(trashCounter, "counter"));
		// Dropping the cached player makes the next getPlayer load it again, showing the 25 was
		// saved and not only held in memory.
		App.resetPlayer();
		assertEquals(25, App.getPlayer().getPowerCount(PowerType.trash));
	}

	@Test public void removeAds() {
		startGame();
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		PaidBilling.set(true);
		assertEquals(Activity.RESULT_OK, buy(activity::startBuyInappRemoveAds, 0));
		assertTrue(Preferences.getBoolean(Prefkey.removeads, false));
		assertFalse(activity.hasAds());
		assertEquals(View.GONE, activity.adView.getVisibility());
	}
}

package com.pelranor.pepero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.pelranor.pepero.gamedata.Player;
import com.pelranor.pepero.gamedata.PowerType;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.ButtonSprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/** The level list's share page and its info page's rate button. */
public class LevelsExtraPagesTest extends GameTestBase {
	/** Opens the level list and taps the dot of the given page (3 levels: pages 0 levels .. 3 share, 4 info). */
	private void openPage(final int page) {
		startGame();
		tap(160, 348); // play
		run(1000);
		tap(320 + 80 * (page - 2), 160);
		run(500);
		assertEquals(page, (int) ReflectionHelpers.getField(scene(), "currentPage"));
	}

	private static void awaitPrompt(final String start) {
		runUntil(() -> {
			final AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && String.valueOf(shadowOf(d).getMessage()).startsWith(start);
		});
	}

	@Test public void fbShare() {
		openPage(3);
		final Player player = App.getPlayer();
		final int coins = player.getOwnedCoins();

		backend.stop();
		tap(458, 380); // OK
		awaitPrompt("Gagal konek");
		assertEquals(coins, player.getOwnedCoins());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		backend = BackendServer.start();
		tap(458, 380);
		runUntil(() -> player.getOwnedCoins() == coins + 30);
		assertTrue(player.getLastTimeRewardsForLevelsFbShare() > 0);
		assertFalse(((Entity) ReflectionHelpers.getField(scene(), "fbShareOk")).isVisible());

		// the same day again, as if the device clock had been moved on: the server's time refuses it
		ReflectionHelpers.<ButtonSprite.OnClickListener>getField(scene(), "fbShareOk_click").onClick(null, 0, 0);
		awaitPrompt("Sepertinya tanggalan");
		run(500);
		assertEquals(coins + 30, player.getOwnedCoins());
		App.resetPlayer();
		assertEquals(coins + 30, App.getPlayer().getOwnedCoins());
	}

	@Test public void rateRewardsOnce() throws InterruptedException {
		openPage(4);
		final Player player = App.getPlayer();
		final int skip = player.getPowerCount(PowerType.skip), trash = player.getPowerCount(PowerType.trash);

		tap(320, 350); // rate, twice before the thank-you comes
		tap(320, 350);
		assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
		run(2500);
		assertTrue(player.getHasRatingRewards());
		final int gotSkip = player.getPowerCount(PowerType.skip) - skip, gotTrash = player.getPowerCount(PowerType.trash) - trash;
		assertTrue(gotSkip >= 2 && gotSkip <= 3 && gotTrash >= 5 && gotTrash <= 9);
		assertFalse(((Entity) ReflectionHelpers.getField(scene(), "info2")).isVisible());

		Thread.sleep(700); // the thank-you closes only 600 ms (wall clock) after it showed
		tap(337, 385); // OK
		shadowOf(activity).clearNextStartedActivities();
		tap(320, 350); // rate again
		assertNotNull(shadowOf(activity).getNextStartedActivity());
		run(2500);
		assertEquals(skip + gotSkip, player.getPowerCount(PowerType.skip));
		assertEquals(trash + gotTrash, player.getPowerCount(PowerType.trash));
		App.resetPlayer();
		assertTrue(App.getPlayer().getHasRatingRewards());
		assertEquals(skip + gotSkip, App.getPlayer().getPowerCount(PowerType.skip));
	}
}

/*
 * Checks that the player survives a save and a reload. A fresh player is saved, reloaded as a new
 * object and compared; then its coins, powers, passed levels, solved count and gift number are
 * changed and checked after a second round trip.
 */
package com.pelranor.pepero.gamedata.real;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.pelranor.pepero.App;
import com.pelranor.pepero.GameTestBase;
import com.pelranor.pepero.gamedata.Player;
import com.pelranor.pepero.gamedata.PowerType;

import org.junit.Test;

import java.util.Collections;

/** The player file written through the cipher streams and the atomic file, and read back. */
public class PlayerManagerTest extends GameTestBase {
	/**
	 * resetPlayer drops the cached player, so getPlayer builds a new one from the save.
	 */
	private static Player reload() {
		App.resetPlayer();
		return App.getPlayer();
	}

	@Test public void playerSavedAndLoadedBack() {
		final Player fresh = App.getPlayer();
		App.savePlayer();
		Player loaded = reload();
		assertNotSame(fresh, loaded);
		// a number never asked for stays null, so the game still asks the server for one
		assertNull(loaded.getGiftAccountNumber());
		assertEquals(10, loaded.getPowerCount(PowerType.trash));
		assertEquals(fresh.getQuestionOrderRandomSeed(), loaded.getQuestionOrderRandomSeed());

		// The owned coins come to 50 - 20 = 30, while the ever-obtained total stays 50. Trash goes
		// from 10 - 3 to 7.
		loaded.obtainCoins(50);
		loaded.spendCoins(20);
		loaded.modifyPower(PowerType.trash, -3);
		loaded.addPassedLevel(100);
		loaded.setSolvedQuestionCountForLevel(100, 3);
		loaded.setGiftAccountNumber("0000000007");
		App.savePlayer();
		loaded = reload();
		assertEquals(30, loaded.getOwnedCoins());
		assertEquals(50, loaded.getEverObtainedCoins());
		assertEquals(7, loaded.getPowerCount(PowerType.trash));
		// add_word was never touched, so it keeps its starting 5.
		assertEquals(5, loaded.getPowerCount(PowerType.add_word));
		assertEquals(Collections.singleton(100), loaded.getPassedLevels());
		assertEquals(3, loaded.getSolvedQuestionCountForLevel(100));
		assertEquals("0000000007", loaded.getGiftAccountNumber());
	}
}

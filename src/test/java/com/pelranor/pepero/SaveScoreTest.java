/*
 * Scores submitted while signed out are held in the player's pending leaderboards. The
 * fastest-bonus board keeps the lowest time, so 90000 stays against 120000 and then gives way to
 * 60000. The total board adds up. Both survive a reload of the player.
 */
package com.pelranor.pepero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pelranor.pepero.gamedata.PendingLeaderboard;
import com.pelranor.pepero.util.LeaderboardType;

import org.junit.Before;
import org.junit.Test;

/** Scores kept in the player while signed out: the lowest time for the fastest bonus, else a total. */
public class SaveScoreTest extends GameTestBase {
	@Before public void start() {
		startGame();
	}

	/**
	 * Reads through App.getPlayer each time, so after App.resetPlayer it sees the player read back
	 * from the save.
	 */
	private static long pending(final LeaderboardType type) {
		final PendingLeaderboard pl = App.getPlayer().getPendingLeaderboards();
		return pl.getScore(type.getId());
	}

	@Test public void fastestKeepsTheLowestTimeOthersAddUp() {
		assertFalse(activity.isSignedIn());
		final LeaderboardType fastest = LeaderboardType.fastest_bonus_complete;
		activity.submitScore(fastest, 90000);
		activity.submitScore(fastest, 120000);
		assertEquals(90000, pending(fastest));
		activity.submitScore(fastest, 60000);
		assertEquals(60000, pending(fastest));

		final LeaderboardType total = LeaderboardType.total_question_complete;
		// saveScore returns the new running total: 0 + 3 = 3, then 3 + 4 = 7.
		assertEquals(3, activity.saveScore(total, 3));
		assertEquals(7, activity.saveScore(total, 4));

		// both were saved with the player
		App.resetPlayer();
		assertEquals(60000, pending(fastest));
		assertEquals(7, pending(total));
	}
}

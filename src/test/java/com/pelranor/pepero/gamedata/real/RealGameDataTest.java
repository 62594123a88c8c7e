/*
 * Reads the game data from the shipped raw resources through Robolectric's application resources,
 * without starting the game. Each test checks what those files hold: the normal levels and their
 * question order per seed, question tiles, the special levels by resource name, and the bonus
 * question pool.
 */
package com.pelranor.pepero.gamedata.real;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelranor.pepero.gamedata.BonusLevel;
import com.pelranor.pepero.gamedata.GameData;
import com.pelranor.pepero.gamedata.NormalLevel;
import com.pelranor.pepero.gamedata.PowerType;
import com.pelranor.pepero.gamedata.Question;
import com.pelranor.pepero.gamedata.SpecialLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/** The shipped raw files read through the app's resources, with the generated and pinned raw ids. */
@RunWith(RobolectricTestRunner.class)
public class RealGameDataTest {
	/**
	 * JUnit makes a new test instance for each method, so every test reads the data afresh.
	 */
	private final GameData data = new RealGameData(RuntimeEnvironment.getApplication().getResources());

	@Test public void levelsInFileOrderWithTheirCountsAndRewards() {
		final List<NormalLevel> levels = data.listNormalLevels();
		assertEquals(3, levels.size());
		// Each row is the level id, its question count and the solved count needed to pass it.
		final int[][] expected = { { 100, 5, 3 }, { 101, 5, 3 }, { 102, 4, 3 } };
		for (int i = 0; i < expected.length; i++) {
			final NormalLevel l = levels.get(i);
			assertArrayEquals(expected[i], new int[] { l.getId(), l.getQuestionCount(), l.getPassedSolvedQuestionCount() });
			// The level order is the level's position in the list.
			assertEquals(i, l.getLevelOrder());
			assertEquals(4, l.getPowerRewards().size());
		}
		assertEquals(Integer.valueOf(2), levels.get(1).getPowerRewards().get(PowerType.add_word));
		assertEquals(Integer.valueOf(3), levels.get(2).getPowerRewards().get(PowerType.trash));

		// level 100 keeps its order whatever the seed; another level shuffles each half on its own
		assertArrayEquals(new int[] { 2000, 2001, 2002, 2003, 2004 }, data.listQuestionIdsForLevel(100, 12345));
		// The same seed gives the same order.
		final int[] ids = data.listQuestionIdsForLevel(101, 12345);
		assertArrayEquals(ids, data.listQuestionIdsForLevel(101, 12345));
		// The first three ids, the pass count, are shuffled only among 2100 to 2102, and the last
		// two only between 2103 and 2104.
		final int[] pass = Arrays.copyOf(ids, 3), rest = Arrays.copyOfRange(ids, 3, 5);
		Arrays.sort(pass);
		Arrays.sort(rest);
		assertArrayEquals(new int[] { 2100, 2101, 2102 }, pass);
		assertArrayEquals(new int[] { 2103, 2104 }, rest);
	}

	@Test public void questionAnswerAndTiles() {
		final Question q = data.getQuestion(2003);
		assertEquals(Collections.singletonList("KAPAL API"), q.getAnswerDisplay());
		assertEquals(Arrays.asList("RUMAH", "SAKIT"), data.getQuestion(2001).getAnswerDisplay());
		assertTilesHoldAnswer(q, 2);
		// Repeated calls return equal tile lists, so the tiles are not reshuffled on each call.
		assertEquals(q.getTiles(), q.getTiles());
		// BULAN BINTANG MATAHARI: 20 letters take the 24-tile grid
		assertTilesHoldAnswer(data.getQuestion(2203), 3);
	}

	/**
	 * Every tile must be eight capital letters. Each answer letter is then struck from their
	 * joined string once, so an answer with three A's needs three A's among the tiles. With 2
	 * tiles there are 16 letters, and with 3 there are 24.
	 */
	private static void assertTilesHoldAnswer(final Question q, final int tileCount) {
		final List<String> tiles = q.getTiles();
		assertEquals(tileCount, tiles.size());
		final StringBuilder letters = new StringBuilder();
		for (final String tile : tiles) {
			assertTrue(tile, tile.matches("[A-Z]{8}"));
			letters.append(tile);
		}
		for (final char c : q.getAnswer().toCharArray()) {
			final int at = letters.indexOf(String.valueOf(c));
			assertTrue(q.getAnswer() + " in " + tiles, at >= 0);
			letters.deleteCharAt(at);
		}
	}

	@Test public void specialLevelsByResourceNameWithTheirQuestions() {
		final SpecialLevel gampang = data.getSpecialLevelByResourceName("sp_gampang");
		assertEquals(401, gampang.getId());
		assertEquals(20, gampang.getPrice());
		assertEquals(50, data.getSpecialLevelByResourceName("sp_sayembara1").getPrice());
		assertEquals(501, data.getSpecialLevelByResourceName("sp_sayembara1").getId());
		assertEquals(4, data.listSpecialLevels().size());
		// An unknown resource name gives null rather than an exception.
		assertNull(data.getSpecialLevelByResourceName("sp_none"));

		// the level's own raw file is found by its name
		assertArrayEquals(new int[] { 40201, 40202, 40203 }, data.listQuestionIdsForLevel(402, 0));
		assertEquals(Arrays.asList("BINTANG", "LAUT"), data.getQuestion(40201).getAnswerDisplay());
	}

	@Test public void bonusLevelOfTenDistinctQuestions() {
		final BonusLevelSource source = data.getBonusLevelSource();
		// The pool holds 14 questions. Each of the three difficulties must still draw ten
		// different ones, each with an answer index inside its emoji list.
		assertEquals(14, source.listAllBonusQuestions().size());
		for (final float difficulty : new float[] { 0f, 0.5f, 1f }) {
			final Map<PowerType, Integer> rewards = Collections.singletonMap(PowerType.skip, 1);
			final BonusLevel level = source.getBonusLevel(difficulty, rewards);
			assertEquals(10, level.getQuestionCount());
			// Keyed by identity, so the map counts different question objects, not equal ones.
			final Map<Object, Boolean> seen = new IdentityHashMap<Object, Boolean>();
			for (int i = 0; i < 10; i++) {
				seen.put(level.getQuestion(i), true);
				assertTrue(level.getQuestion(i).getAnswerIndex() < level.getQuestion(i).getEmojiIds().length);
			}
			assertEquals(10, seen.size());
			// The reward map passed in comes back from getPowerRewards(3).
			assertEquals(rewards, level.getPowerRewards(3));
		}
		// A normal level's own bonus level also has ten questions.
		assertEquals(10, data.listNormalLevels().get(0).getBonusLevel().getQuestionCount());
	}
}

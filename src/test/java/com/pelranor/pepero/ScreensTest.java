/*
 * Drives the game under Robolectric as a player would, by tapping scene coordinates and pressing
 * back, then checks the scene on show, the player's data and the intents the activity started.
 * Each input helper calls run afterwards so the engine settles before the assertions. The
 * assertion helpers read scene fields such as currentLevelId, currentPage and pageContainer by
 * reflection. Player state is checked in memory, after App.resetPlayer, or through a fresh
 * PlayerManager load. The tests rely on the shipped data: normal levels 100 to 102 and special
 * levels 401 and 402.
 */
package com.pelranor.pepero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import com.pelranor.pepero.gamedata.BonusQuestion;
import com.pelranor.pepero.gamedata.NormalLevel;
import com.pelranor.pepero.gamedata.Player;
import com.pelranor.pepero.gamedata.PowerType;
import com.pelranor.pepero.inapp.InappBillingActivity;
import com.pelranor.pepero.obj.CreditDialog;
import com.pelranor.pepero.obj.LevelCompleteAlertDialog;
import com.pelranor.pepero.obj.OpenPaidLevelDialog;
import com.pelranor.pepero.scene.AboutScene;
import com.pelranor.pepero.scene.BeforeBonusScene;
import com.pelranor.pepero.scene.BonusScene;
import com.pelranor.pepero.scene.GameScene;
import com.pelranor.pepero.scene.LevelsScene;
import com.pelranor.pepero.scene.SplashScene;
import com.pelranor.pepero.util.UnlockableAchievementType;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import yuku.afw.storage.Preferences;

/** The start, the splash, the level list, the bonus, the about screen and back, as a player meets them. */
public class ScreensTest extends GameTestBase {
	// Splash buttons, level slots (with the ad margins) and dialog buttons, in scene coordinates.
	static final float[] PLAY = { 160, 348 }, ABOUT = { 320, 348 }, CLOSE = { 480, 348 }, ACHIEVEMENTS = { 240, 200 }, LEADERBOARD = { 400, 200 };
	/**
	 * NO and YES serve whichever confirm dialog is open: LevelCompleteAlertDialog and
	 * OpenPaidLevelDialog alike.
	 */
	static final float[] LEVEL1 = { 175, 700 }, LEVEL2 = { 465, 700 }, LEVEL3 = { 175, 380 }, NO = { 240, 460 }, YES = { 400, 460 };
	/**
	 * The spot on the about scene where tapRhythm plays its beats.
	 */
	static final float[] TITLE = { 320, 850 };

	/**
	 * A new player starts with 5 add_word, 5 word_clue, 10 trash and 3 skip. The installation id,
	 * the gift account number and the powers must all come back unchanged after the activity is
	 * destroyed and the player is reloaded.
	 */
	@Test public void start() throws Exception {
		startGame();
		assertTrue(scene() instanceof SplashScene);
		final Player player = App.getPlayer();
		assertEquals(5, player.getPowerCount(PowerType.add_word));
		assertEquals(5, player.getPowerCount(PowerType.word_clue));
		assertEquals(10, player.getPowerCount(PowerType.trash));
		assertEquals(3, player.getPowerCount(PowerType.skip));

		final String id = App.getInstallationId();
		assertTrue(id.startsWith("u2:"));
		// The account number arrives from the backend asynchronously, so the test waits for it
		// before comparing with the server's record.
		runUntil(() -> App.getPlayer().getGiftAccountNumber() != null);
		final String number = serverAccountNumber(id);
		assertEquals(number, player.getGiftAccountNumber());

		// The activity is torn down fully, so the second startGame builds a new one over the saved
		// data.
		controller.pause().stop().destroy();
		App.resetPlayer(); // read back from the save
		startGame();
		assertTrue(scene() instanceof SplashScene);
		assertEquals(id, App.getInstallationId());
		assertEquals(number, App.getPlayer().getGiftAccountNumber());
		assertEquals(3, App.getPlayer().getPowerCount(PowerType.skip));
	}

	/**
	 * When signed out, each Play Games button first signs in and then starts its view intent.
	 * Achievements use request code 2 and leaderboards use 3.
	 */
	@Test public void splashButtons() {
		startGame();
		tap(ACHIEVEMENTS);
		assertTrue(activity.isSignedIn());
		assertStarted("com.google.android.gms.games.VIEW_ACHIEVEMENTS", 2);
		activity.onSignInClick(); // signs out
		tap(LEADERBOARD);
		assertTrue(activity.isSignedIn());
		assertStarted("com.google.android.gms.games.VIEW_LEADERBOARDS", 3);
		// assertStarted consumes each started intent, so passing here proves a second, new
		// leaderboard intent was started.
		tap(LEADERBOARD); // signed in: straight to the screen
		assertStarted("com.google.android.gms.games.VIEW_LEADERBOARDS", 3);

		activity.onSignInClick();
		tap(PLAY); // the first play signs in
		assertTrue(activity.isSignedIn());
		assertTrue(App.getPlayer().isFinishFirstTimeLogin());
		assertTrue(scene() instanceof LevelsScene);
		back();
		activity.onSignInClick();
		tap(PLAY); // only the first time
		assertFalse(activity.isSignedIn());
		assertTrue(scene() instanceof LevelsScene);
		back();

		tap(ABOUT);
		assertTrue(scene() instanceof AboutScene);
		back();
		// Checking isFinishing before the CLOSE tap ties the finish to that tap alone.
		assertFalse(activity.isFinishing());
		tap(CLOSE);
		assertTrue(activity.isFinishing());
	}

	/**
	 * setUnlockedAnimationLevel(1) makes the level list fly the second slot's padlock with the
	 * music at 0. After 3 seconds the lock is hidden, the flag is back at 0 and the volume is 0.7.
	 */
	@Test public void levelUnlocking() throws Exception {
		startGame();
		final Player player = App.getPlayer();
		player.addPassedLevel(100);
		player.setUnlockedAnimationLevel(1);
		player.setFinishFirstTimeLogin(true); // stays signed out
		tap(PLAY);
		// The second entry of the scene's locks list, the padlock over LEVEL2.
		final Object lock = ReflectionHelpers.<java.util.List<?>>getField(scene(), "locks").get(1);
		assertTrue(((Entity) lock).isVisible());
		assertEquals(0f, activity.getEngine().getMusicManager().getMasterVolume(), 0);
		tap(LEVEL2); // not while the padlock flies
		assertTrue(scene() instanceof LevelsScene);
		run(3000);
		assertFalse(((Entity) lock).isVisible());
		assertEquals(0, player.getUnlockedAnimationLevel());
		assertEquals(0.7f, activity.getEngine().getMusicManager().getMasterVolume(), 0); // splash music back, though it was already the track
		tap(LEVEL2);
		assertGame(101, 0);

		showLevels();
		// The rhythm opens locked level 102 at its first question and leaves cheat_open_level
		// among the pending achievements.
		tapRhythm(LEVEL3, 0, 600, 800, 1200, 2000, 2800); // a locked level's secret rhythm
		assertGame(102, 0);
		assertTrue(player.getPendingAchievements().getAll().containsKey(UnlockableAchievementType.cheat_open_level.getId()));
	}

	/**
	 * Level 100 has all 5 questions solved, so it counts as complete. Level 101 has 2 solved, and
	 * the player has 25 coins.
	 */
	@Test public void levelList() {
		startGame();
		final Player player = App.getPlayer();
		player.addPassedLevel(100);
		player.setSolvedQuestionCountForLevel(100, 5);
		player.setSolvedQuestionCountForLevel(101, 2);
		player.obtainCoins(25);
		tap(PLAY);
		final LevelsScene levels = (LevelsScene) scene();
		// The 3-second wait lets the coin counter reach its target, so the text and the last
		// displayed count both read 25.
		run(3000);
		assertEquals("25", text(ReflectionHelpers.getField(levels, "tCoins")));
		assertEquals(25, player.getLastDisplayedCoins());

		tap(LEVEL3); // locked: a plain tap does nothing
		assertSame(levels);
		assertNull(levels.getDisplayingDialog());
		// Two questions are solved on level 101, so the game opens at order 2.
		tap(LEVEL2); // the next unsolved question
		assertGame(101, 2);

		showLevels();
		tap(LEVEL1); // completed: play again?
		assertTrue(scene().getDisplayingDialog() instanceof LevelCompleteAlertDialog);
		tap(NO);
		assertNull(scene().getDisplayingDialog());
		assertEquals(5, player.getSolvedQuestionCountForLevel(100));
		// YES restarts level 100 at order 0 and sets its solved count to 0, both in memory and on
		// disk.
		tap(LEVEL1);
		tap(YES);
		assertGame(100, 0);
		assertEquals(0, player.getSolvedQuestionCountForLevel(100));
		assertEquals(0, saved().getSolvedQuestionCountForLevel(100));

		// Pages: a swipe over a level button, one over the empty background, the page dots; the theme page is next.
		showLevels();
		// A swipe of 200 units left moves one page forward, and 200 right moves one back.
		// assertPage checks both the index and the container offset.
		swipe(LEVEL1[0], LEVEL1[1], -200);
		assertPage(1);
		swipe(100, 950, 200);
		assertPage(0);
		tap(400, 160); // the fourth page dot
		assertPage(3);
		// The dot at x 240 is the second one, page 1, where the special levels sit.
		tap(240, 160);
		assertPage(1);

		tap(482, 480); // sp_binatang, 30 coins: too few
		assertTrue(scene().getDisplayingDialog() instanceof OpenPaidLevelDialog);
		// YES with 25 coins against a price of 30 closes the dialog and shows an alert. It takes
		// no coins and unlocks nothing.
		tap(YES);
		assertNull(scene().getDisplayingDialog());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("tidak cukup"));
		assertEquals(25, player.getOwnedCoins());
		assertFalse(player.getUnlockedSpecialLevelIds().contains(402));

		tap(482, 720); // sp_gampang, 20 coins
		tap(YES);
		// Buying spends the price: 25 - 20 = 5 coins remain.
		assertEquals(5, player.getOwnedCoins());
		assertTrue(player.getUnlockedSpecialLevelIds().contains(401));
		assertTrue(scene() instanceof LevelsScene);
		tap(482, 720); // now it opens
		assertGame(401, 0);
		// Three solved questions are enough for 401 to ask "play again?" on the next tap. Saving
		// makes the later disk check start from that count.
		player.setSolvedQuestionCountForLevel(401, 3);
		App.savePlayer();
		showLevels();
		// The fresh level list needs the dot tap again to reach the special-level page.
		tap(240, 160);
		assertPage(1);
		tap(482, 720); // completed: play again?
		tap(YES);
		assertGame(401, 0);
		assertEquals(0, saved().getSolvedQuestionCountForLevel(401));
	}

	@Test public void bonus() throws Exception {
		startGame();
		tap(PLAY);
		final Player player = App.getPlayer();
		// The reward map for winning all ten bonus questions of level 100.
		final Map<PowerType, Integer> rewards = ((NormalLevel) App.getGameData().getLevel(100)).getBonusLevel().getPowerRewards(10);
		assertFalse(rewards.isEmpty());

		Map<PowerType, Integer> before = powers(player);
		// A wrong answer and a timeout both end in the fail dialog and leave every power count as
		// it was.
		playBonus(1, true); // a wrong tap on the second question
		tap(320, 371); // fail dialog OK
		assertTrue(scene() instanceof LevelsScene);
		playBonus(1, false);
		// Thirty-one seconds of engine time let the bonus clock run out with no answer given.
		run(31000); // the clock runs out
		tap(320, 371);
		assertTrue(scene() instanceof LevelsScene);
		assertEquals(before, powers(player));

		// A first win adds each reward to the earlier count. getOrDefault treats a type with no
		// reward as +0.
		playBonus(10, false);
		for (PowerType t : PowerType.values()) {
			assertEquals(t.name(), before.get(t) + rewards.getOrDefault(t, 0), player.getPowerCount(t));
		}
		back(); // no OK: the win is marked already
		assertTrue(scene() instanceof LevelsScene);
		assertTrue(player.getBonusTakenLevels().contains(100));

		before = powers(player);
		playBonus(10, false); // won before: one trash only
		before.put(PowerType.trash, before.get(PowerType.trash) + 1);
		assertEquals(before, powers(player));
		// The OK at (337, 385) is tapped only after real time has passed, which run alone does not
		// provide.
		Thread.sleep(650);
		tap(337, 385);
		assertTrue(scene() instanceof LevelsScene);

		// The reload shows that the bonus mark and the extra trash were saved.
		App.resetPlayer();
		assertTrue(App.getPlayer().getBonusTakenLevels().contains(100));
		assertEquals(before, powers(App.getPlayer()));
	}

	@Test public void aboutAndCredits() throws Exception {
		startGame();
		tap(ABOUT);
		final AboutScene about = (AboutScene) scene();
		// This opens the credits dialog; the swipes that follow scroll its credit entity.
		tap(320, 560);
		final CreditDialog credits = (CreditDialog) about.getDisplayingDialog();
		assertNotNull(credits);
		final String achievement = UnlockableAchievementType.credit_scroll_fully.getId();
		swipeY(150, 100, 400); // part way: y -30 -> 370
		assertFalse(App.getPlayer().getPendingAchievements().getAll().containsKey(achievement));
		swipeY(150, 100, 600); // to the end, held at 900
		assertEquals(900, ReflectionHelpers.<Entity>getField(credits, "credit").getY(), 0.01);
		// The achievement is recorded only once the scroll reaches its end at 900.
		assertEquals(Integer.MIN_VALUE, (int) App.getPlayer().getPendingAchievements().getAll().get(achievement));
		tap(320, 160); // close
		assertNull(about.getDisplayingDialog());

		// Remove ads starts InappBillingActivity with request code 1. Once the removeads
		// preference is set and the scene has run, the same tap starts nothing.
		tap(320, 440); // remove ads
		final ShadowActivity.IntentForResult buy = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(InappBillingActivity.class.getName(), buy.intent.getComponent().getClassName());
		assertEquals(1, buy.requestCode);
		Preferences.setBoolean(com.pelranor.pepero.storage.Prefkey.removeads, true); // as a purchase leaves it
		run(100);
		tap(320, 440); // the button is gone
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		back();
		assertTrue(scene() instanceof SplashScene);
		tap(ABOUT);
		// Four evenly spaced taps after a pause are rejected. The half-second sleep then parts
		// them from the right beat at 0, 500, 750, 1000 and 1500 ms, which opens BeforeBonusScene.
		tapRhythm(TITLE, 0, 900, 1000, 1100, 1200); // the wrong beat
		assertTrue(scene() instanceof AboutScene);
		Thread.sleep(500);
		tapRhythm(TITLE, 0, 500, 750, 1000, 1500);
		assertTrue(scene() instanceof BeforeBonusScene);
		// The lead-in's OK, as in playBonus.
		tap(320, 410);
		assertEquals(102, (int) ReflectionHelpers.getField(scene(), "level_id")); // the last normal level
	}

	/**
	 * Back leaves each screen in turn. A dialog closes before its scene does, and the splash
	 * finishes the activity.
	 */
	@Test public void backFromEveryScreen() {
		startGame();
		tap(PLAY);
		tap(LEVEL1);
		assertTrue(scene() instanceof GameScene);
		back();
		assertTrue(scene() instanceof LevelsScene);

		App.getPlayer().setSolvedQuestionCountForLevel(100, 5);
		tap(LEVEL1);
		assertNotNull(scene().getDisplayingDialog());
		back(); // the dialog closes first
		assertTrue(scene() instanceof LevelsScene);
		assertNull(scene().getDisplayingDialog());
		tap(LEVEL1); // the level list takes taps again
		assertNotNull(scene().getDisplayingDialog());
		back();

		// Shows the bonus lead-in directly rather than by finishing a level first.
		sceneManager().showScene(sceneManager().prepareBeforeBonusScene(100));
		back();
		assertTrue(scene() instanceof LevelsScene);
		sceneManager().showScene(sceneManager().prepareBeforeBonusScene(100));
		tap(320, 410);
		assertTrue(scene() instanceof BonusScene);
		back();
		assertTrue(scene() instanceof LevelsScene);

		back();
		assertTrue(scene() instanceof SplashScene);
		tap(ABOUT);
		tap(320, 560);
		back();
		assertTrue(scene() instanceof AboutScene);
		assertNull(scene().getDisplayingDialog());
		back();
		assertTrue(scene() instanceof SplashScene);
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}

	// --- helpers

	private void tap(final float[] p) {
		tap(p[0], p[1]);
	}

	/**
	 * run(100) lets the scene switch finish before the caller asserts.
	 */
	private void back() {
		activity.onBackPressed();
		run(100);
	}

	private void showLevels() {
		sceneManager().showScene(sceneManager().prepareLevelsScene());
		run(100);
	}

	/**
	 * Only DOWN and UP are sent, with no MOVE between them; the level list pages on that
	 * horizontal distance.
	 */
	private void swipe(final float x, final float y, final float dx) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x + dx, y);
	}

	/**
	 * This sends a MOVE as well, which the credits scroll follows before the release.
	 */
	private void swipeY(final float x, final float y, final float dy) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x, y + dy);
		touch(MotionEvent.ACTION_UP, x, y + dy);
		run(100);
	}

	/** Taps at the given real times (the rhythm detectors read the wall clock). */
	private void tapRhythm(final float[] p, final long... millis) throws InterruptedException {
		// Each tap waits for its offset from one fixed start, so a late sleep does not push the
		// later taps back. Math.max skips the wait when a tap is already due.
		final long start = System.currentTimeMillis();
		for (final long t : millis) {
			Thread.sleep(Math.max(0, start + t - System.currentTimeMillis()));
			touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
			touch(MotionEvent.ACTION_UP, p[0], p[1]);
		}
		run(100);
	}

	/** From the level list: the lead-in, its OK, then right answers to the first questions, then maybe a wrong one. */
	private void playBonus(final int rightAnswers, final boolean thenWrong) {
		sceneManager().showScene(sceneManager().prepareBeforeBonusScene(100));
		run(100);
		tap(320, 410);
		final BonusScene bonus = (BonusScene) scene();
		// One extra question is played when thenWrong is set: (1, true) plays two questions and
		// misses the second.
		for (int q = 0; q < rightAnswers + (thenWrong ? 1 : 0); q++) {
			// The index of the right emoji in the current question.
			final int answer = ReflectionHelpers.<BonusQuestion.Permutation>getField(bonus, "currentPermutation").getAnswerIndex();
			if (q == 0) { // the tutorial: only the right emoji answers
				// The three answer buttons sit at x = 130 + 190 × index, so x is 130, 320 or 510.
				// (answer + 1) % 3 is always a wrong button, and on the tutorial it must leave the
				// question order at 0.
				tap(130 + 190 * ((answer + 1) % 3), 288);
				assertEquals(0, (int) ReflectionHelpers.getField(bonus, "currentQuestionOrder"));
			}
			tap(130 + 190 * (q < rightAnswers ? answer : (answer + 1) % 3), 288);
			// Gives the next question time to appear before the next read of currentPermutation.
			run(400);
		}
	}

	private void assertGame(final int levelId, final int order) {
		assertTrue(scene() instanceof GameScene);
		assertEquals(levelId, (int) ReflectionHelpers.getField(scene(), "currentLevelId"));
		assertEquals(order, (int) ReflectionHelpers.getField(scene(), "currentQuestionOrder"));
	}

	private void assertSame(final LevelsScene levels) {
		assertTrue(scene() == levels);
	}

	private void assertPage(final int page) {
		// Page 3 puts pageContainer at x = -640 × 3 = -1920.
		run(300); // the slide
		assertEquals(page, (int) ReflectionHelpers.getField(scene(), "currentPage"));
		assertEquals(-640 * page, ((Entity) ReflectionHelpers.getField(scene(), "pageContainer")).getX(), 0.5);
	}

	private void assertStarted(final String action, final int requestCode) {
		// getNextStartedActivityForResult removes the intent it returns, so repeated calls see
		// successive starts.
		final ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(action, started.intent.getAction());
		assertEquals(requestCode, started.requestCode);
	}

	/**
	 * Loads from disk, independent of the player cached in App.
	 */
	private Player saved() {
		return com.pelranor.pepero.gamedata.real.PlayerManager.getInstance(activity).load();
	}

	private static String text(final Object text) {
		return ((Text) text).getText().toString();
	}

	/**
	 * An EnumMap snapshot, so whole sets of counts compare with equals.
	 */
	private static Map<PowerType, Integer> powers(final Player player) {
		final Map<PowerType, Integer> res = new EnumMap<>(PowerType.class);
		for (PowerType t : PowerType.values()) res.put(t, player.getPowerCount(t));
		return res;
	}

	/**
	 * Asks the test backend for the account number it holds for this installation. The first three
	 * characters of the reply are dropped before trimming.
	 */
	private String serverAccountNumber(final String installationId) throws Exception {
		try (InputStream in = new URL(backend.url() + "/prog/pepero/gift_get_account_number.php?installation_id="
				+ java.net.URLEncoder.encode(installationId, "UTF-8")).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).substring(3).trim();
		}
	}
}

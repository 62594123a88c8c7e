package com.pelranor.pepero.scene;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.inirudy.momoji.app.R;
import com.pelranor.pepero.App;
import com.pelranor.pepero.GameTestBase;
import com.pelranor.pepero.SceneManager;
import com.pelranor.pepero.gamedata.NormalLevel;
import com.pelranor.pepero.gamedata.Player;
import com.pelranor.pepero.gamedata.PowerType;
import com.pelranor.pepero.gamedata.real.PlayerManager;
import com.pelranor.pepero.inapp.InappBillingActivity;
import com.pelranor.pepero.obj.Letter;
import com.pelranor.pepero.obj.LevelCompleteCelebrationDialog;
import com.pelranor.pepero.obj.LevelUnlockedDialog;
import com.pelranor.pepero.obj.PowerDialog;
import com.pelranor.pepero.obj.WordClueDialog;
import com.pelranor.pepero.scene.base.BaseScene;
import com.pelranor.pepero.storage.Prefkey;
import com.pelranor.pepero.sv.PowerNotificationService;

import java.time.Duration;
import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import yuku.afw.storage.Preferences;

/** The game scene, played through the render surface view as SceneManager shows the scene. */
public class GameSceneTest extends GameTestBase {

	private Player player() {
		return App.getPlayer();
	}

	/** The player as saved on disk. */
	private Player saved() {
		return PlayerManager.getInstance(activity).load();
	}

	/**
	 * Shows a level's question the way SceneManager.PlayNormalLevelListener and
	 * PlaySpecialLevelListener do, on the update thread.
	 */
	private GameScene open(final int levelId, final int order) {
		final String prepare = levelId < 400 ? "prepareGameSceneNormalLevel" : "prepareGameSceneSpecialLevel";
		activity.runOnUpdateThread(() -> {
			final Object scene = ReflectionHelpers.callInstanceMethod(sceneManager(), prepare,
					ClassParameter.from(int.class, levelId), ClassParameter.from(int.class, order));
			ReflectionHelpers.callInstanceMethod(sceneManager(), "showScene", ClassParameter.from(BaseScene.class, scene));
		});
		run(300);
		return (GameScene) scene();
	}

	/** An unplaced letter with this character. */
	private static Letter free(final GameScene gs, final char c) {
		outer:
		for (Letter l : gs.letters) {
			if (l.getCharLetter() != c) continue;
			for (Letter g : gs.guesses) if (g == l) continue outer;
			return l;
		}
		throw new AssertionError("no free letter " + c);
	}

	/** Picks blank field i and taps a letter into it. */
	private Letter place(final GameScene gs, final int i, final char c) {
		tap(gs.blankFields.get(i));
		final Letter l = free(gs, c);
		tap(l);
		return l;
	}

	private void solve(final GameScene gs) {
		final String an = gs.question.getAnswer();
		for (int i = 0; i < an.length(); i++) place(gs, i, an.charAt(i));
		run(3000);
	}

	/** Taps a named button of the dialog on show (PowerDialog: yesDialog, noDialog, beli, dapetgratis). */
	private void tapIn(final GameScene gs, final String button) {
		tap(ReflectionHelpers.getField(gs.displayingDialog, button));
	}

	private PowerDialog.Mode mode(final GameScene gs) {
		return ReflectionHelpers.getField(gs.displayingDialog, "mode");
	}

	private static int counter(final GameScene gs, final PowerType type) {
		for (Object c : gs.powerCounters) if (((com.pelranor.pepero.obj.PowerCounter) c).getType() == type) return ReflectionHelpers.getField(c, "counter");
		throw new AssertionError();
	}

	private static void sleep(final long millis) {
		try { Thread.sleep(millis); } catch (InterruptedException e) { throw new RuntimeException(e); }
	}

	private void assertPower(final GameScene gs, final PowerType type, final int count) {
		assertEquals(count, player().getPowerCount(type));
		assertEquals(count, saved().getPowerCount(type));
		assertEquals(count, counter(gs, type));
	}

	@Test public void playAQuestion() {
		startGame();
		tap(160, 348); // splash: play
		run(500);
		tap(175, 700); // level list: the first level
		run(500);
		final GameScene gs = (GameScene) scene();
		assertEquals(100, gs.currentLevelId);
		assertEquals(0, gs.currentQuestionOrder);
		final String an = gs.question.getAnswer();

		// pick a blank field, tap a letter into it
		final Letter second = place(gs, 1, an.charAt(1));
		assertSame(second, gs.guesses[1]);
		assertEquals(gs.blankFields.get(1).getX(), second.getX(), 0);
		assertEquals(gs.blankFields.get(1).getY(), second.getY(), 0);

		// drag a letter: it follows the finger and snaps to the field on release
		final Letter first = free(gs, an.charAt(0));
		final float[] p = sceneCentre(first);
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		touch(MotionEvent.ACTION_MOVE, 300, 560);
		assertEquals(300, first.getX(), 0);
		assertEquals(560, first.getY(), 0);
		final float fx = gs.blankFields.get(0).getX(), fy = gs.blankFields.get(0).getY();
		touch(MotionEvent.ACTION_MOVE, fx + 12, fy - 10);
		assertEquals(fx + 12, first.getX(), 0);
		touch(MotionEvent.ACTION_UP, fx + 12, fy - 10);
		run(100);
		assertSame(first, gs.guesses[0]);
		assertEquals(fx, first.getX(), 0);
		assertEquals(fy, first.getY(), 0);

		// tap a placed letter: it goes home
		tap(second);
		assertNull(gs.guesses[1]);
		assertEquals(second.getOriginalPosition().x, second.getX(), 0);
		assertEquals(second.getOriginalPosition().y, second.getY(), 0);

		// a wrong full answer (two letters swapped) stays for correction
		int j = 2;
		while (an.charAt(j) == an.charAt(1)) j++;
		place(gs, 1, an.charAt(j));
		place(gs, j, an.charAt(1));
		for (int i = 2; i < an.length(); i++) if (i != j) place(gs, i, an.charAt(i));
		run(1000);
		for (Letter g : gs.guesses) assertNotNull(g);
		assertEquals(0, player().getSolvedQuestionCountForLevel(100));
		assertEquals(0, gs.surfaceContainer.getY(), 0);

		// correct it: the right answer runs the solve animation
		tap(gs.guesses[1]);
		tap(gs.guesses[j]);
		place(gs, 1, an.charAt(1));
		place(gs, j, an.charAt(j));
		assertEquals(1, player().getSolvedQuestionCountForLevel(100));
		run(3000);
		assertEquals(-600, gs.surfaceContainer.getY(), 0.5);
	}

	@Test public void finishAQuestionThenPassAndCompleteTheLevel() {
		startGame();
		GameScene gs = open(100, 0);
		final int coins = player().getOwnedCoins();
		solve(gs);
		assertEquals(1, saved().getSolvedQuestionCountForLevel(100));
		assertEquals(coins + 5, saved().getOwnedCoins());
		assertNull(gs.displayingDialog);
		tap(gs.winNext);
		run(300);
		assertNotSame(gs, scene());
		assertEquals(1, ((GameScene) scene()).currentQuestionOrder);

		// the question that reaches the pass count (3 of 5), as a saved game would have it
		player().setSolvedQuestionCountForLevel(100, 2);
		App.savePlayer();
		gs = open(100, 2);
		solve(gs);
		assertTrue(saved().getPassedLevels().contains(100));
		assertTrue(gs.displayingDialog instanceof LevelUnlockedDialog);
		tap(gs.winNext); // still off behind the dialog
		assertSame(gs, scene());
		tapIn(gs, "okDialog");
		assertNull(gs.displayingDialog);
		tap(gs.winNext);
		run(300);
		assertEquals(3, ((GameScene) scene()).currentQuestionOrder);
		// the next level opens on the level list
		activity.onBackPressed();
		run(3000);
		assertTrue(scene() instanceof LevelsScene);
		tap(465, 700);
		run(500);
		assertEquals(101, ((GameScene) scene()).currentLevelId);

		// the last question completes the level with its power rewards
		player().setSolvedQuestionCountForLevel(100, 4);
		App.savePlayer();
		gs = open(100, 4);
		final Map<PowerType, Integer> before = new EnumMap<>(player().getPowers());
		final Map<PowerType, Integer> rewards = ((NormalLevel) App.getGameData().getLevel(100)).getPowerRewards();
		assertFalse(rewards.isEmpty());
		solve(gs);
		assertTrue(saved().getCompletedLevels().contains(100));
		assertTrue(gs.displayingDialog instanceof LevelCompleteCelebrationDialog);
		for (Map.Entry<PowerType, Integer> r : rewards.entrySet()) {
			assertEquals(before.get(r.getKey()) + r.getValue(), saved().getPowerCount(r.getKey()));
		}
		sleep(700); // mayDismiss reads the wall clock
		tapIn(gs, "ok");
		assertNull(gs.displayingDialog);
		tap(gs.winNext);
		run(300);
		assertTrue(scene() instanceof BeforeBonusScene);
	}

	@Test public void useEachPowerThroughItsDialog() {
		startGame();
		final GameScene gs = open(100, 0);
		final String an = gs.question.getAnswer();

		// add a letter: one right letter lands in its field and stays fixed
		tap(gs.addWord);
		assertEquals(PowerDialog.Mode.normal, mode(gs));
		tapIn(gs, "yesDialog");
		run(1500);
		assertNull(gs.displayingDialog);
		int fixed = 0;
		for (int i = 0; i < an.length(); i++) {
			if (gs.guesses[i] != null && !gs.guesses[i].isDragable() && gs.guesses[i].getCharLetter() == an.charAt(i)) fixed++;
		}
		assertEquals(1, fixed);
		assertPower(gs, PowerType.add_word, 4);

		// remove a wrong letter
		final int letters = gs.letters.size();
		tap(gs.trashWord);
		tapIn(gs, "yesDialog");
		run(1500);
		assertEquals(letters - 1, gs.letters.size());
		assertEquals(1, saved().getQuestionStateForLevel(100).getTrashedLetters().length());
		assertPower(gs, PowerType.trash, 9);

		// show the word clue and close it
		tap(gs.wordClue);
		tapIn(gs, "yesDialog");
		assertTrue(gs.displayingDialog instanceof WordClueDialog);
		assertTrue(saved().getQuestionStateForLevel(100).isWordClueUsed());
		assertPower(gs, PowerType.word_clue, 4);
		tapIn(gs, "okDialog");
		assertNull(gs.displayingDialog);
		for (Letter l : gs.letters) if (l.isDragable()) assertTrue(l.isEnabled());

		// skip the question
		tap(gs.skip);
		tapIn(gs, "yesDialog");
		run(3000);
		assertPower(gs, PowerType.skip, 2);
		assertEquals(1, saved().getSolvedQuestionCountForLevel(100));
	}

	@Test public void aPowerAtZeroWaitsOffersBuyingAndAVideoThenGrantsOneFree() {
		startGame();
		player().modifyPower(PowerType.trash, -player().getPowerCount(PowerType.trash));
		App.savePlayer();
		final GameScene gs = open(100, 0);

		// wait mode: the timer starts and the notification is scheduled
		final long t0 = System.currentTimeMillis();
		tap(gs.trashWord);
		assertEquals(PowerDialog.Mode.wait, mode(gs));
		final long ordered = saved().getPowerOrderTimes().get(PowerType.trash);
		assertTrue(Math.abs(ordered - t0) < 1000);
		final ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		assertEquals(ordered + PowerType.trash.getWaitingTime(), alarm.getTriggerAtMs());
		assertEquals(PowerNotificationService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// buy
		tapIn(gs, "beli");
		final Intent buy = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(InappBillingActivity.class.getName(), buy.getComponent().getClassName());
		assertNull(gs.displayingDialog);

		// a watched video grants the power (2 for trash)
		tap(gs.trashWord);
		assertEquals(PowerDialog.Mode.wait, mode(gs));
		tapIn(gs, "dapetgratis");
		run(300);
		assertNull(gs.displayingDialog);
		assertPower(gs, PowerType.trash, 2);

		// once the wait has run, the next opening grants one free power, and only one
		// once the wait has run (the engine clock for the countdowns of the earlier openings, the
		// saved order time for the wall clock that PowerDialog reads), the next opening grants one
		// free power, and only one
		ShadowSystemClock.advanceBy(Duration.ofMillis(PowerType.trash.getWaitingTime() + 1000));
		run(100);
		assertPower(gs, PowerType.trash, 2);
		player().getPowerOrderTimes().put(PowerType.trash, ordered - PowerType.trash.getWaitingTime() - 1000);
		App.savePlayer();
		tap(gs.trashWord);
		assertEquals(PowerDialog.Mode.get_free, mode(gs));
		assertPower(gs, PowerType.trash, 3);
		assertNull(saved().getPowerOrderTimes().get(PowerType.trash));
		tapIn(gs, "noDialog");
		run(1000);
		tap(gs.trashWord);
		assertEquals(PowerDialog.Mode.normal, mode(gs));
		run(1000);
		assertPower(gs, PowerType.trash, 3);
	}

	@Test public void soundToggle() {
		startGame();
		final GameScene gs = open(100, 0);
		tap(gs.soundYesButton);
		assertTrue(gs.soundNoButton.isVisible());
		assertFalse(gs.soundYesButton.isVisible());
		assertEquals(0f, gs.getEngine().getSoundManager().getMasterVolume(), 0);
		assertEquals(0f, gs.getEngine().getMusicManager().getMasterVolume(), 0);
		assertFalse(Preferences.getBoolean(Prefkey.audio_on, true));
		tap(gs.soundNoButton);
		assertTrue(gs.soundYesButton.isVisible());
		assertEquals(0.7f, gs.getEngine().getSoundManager().getMasterVolume(), 0);
		assertEquals(0.7f, gs.getEngine().getMusicManager().getMasterVolume(), 0);
		assertTrue(Preferences.getBoolean(Prefkey.audio_on, false));
	}

	@Test public void likeAndReportOnTheFinishedQuestion() {
		startGame();
		final GameScene gs = open(100, 0);
		solve(gs);
		tap(gs.bLikeOff);
		assertEquals(1, gs.stats.user_like);
		assertTrue(gs.bLikeOn.isVisible());
		tap(gs.bLikeOn);
		assertEquals(0, gs.stats.user_like);

		// a blank reason is kept empty and earns no thanks
		final AlertDialog blank = report(gs, "   ");
		assertEquals("", gs.stats.user_report);
		assertSame(blank, ShadowAlertDialog.getLatestAlertDialog());
		final AlertDialog given = report(gs, "gambarnya salah");
		assertEquals("gambarnya salah", gs.stats.user_report);
		final AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(given, thanks);
		assertTrue(shadowOf(thanks).getMessage().toString().startsWith("Terima kasih"));
	}

	private AlertDialog report(final GameScene gs, final String reason) {
		tap(gs.bReport);
		run(100);
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.tInput)).setText(reason);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(100);
		return dialog;
	}

	@Test public void sayembaraRatingButtonsSendStatsAndGoOn() {
		startGame();
		final GameScene gs = open(501, 0);
		solve(gs);
		tap(gs.bSayembaraBagus);
		run(300);
		final GameScene second = (GameScene) scene();
		assertEquals(1, second.currentQuestionOrder);
		solve(second);
		tap(second.bSayembaraBiasa);
		run(300);
		assertEquals(2, ((GameScene) scene()).currentQuestionOrder);
		final java.util.List<String> expected = new java.util.ArrayList<>(java.util.Arrays.asList("1 " + gs.question.getId() + " 1", "1 " + second.question.getId() + " 0"));
		java.util.Collections.sort(expected);
		runUntil(() -> expected.equals(sayembaraPosts()));
	}

	/** "sayembara_id question_id goodness" of each SayembaraStats the backend got, sorted. */
	private java.util.List<String> sayembaraPosts() {
		final java.util.List<String> r = new java.util.ArrayList<>();
		for (String body : backend.statsPosts()) {
			try {
				final org.json.JSONObject o = new org.json.JSONObject(body), m = o.getJSONObject("map");
				if (!o.getString("objectClass").equals("SayembaraStats")) continue;
				r.add(m.getJSONObject("sayembara_id").getInt("value") + " " + m.getJSONObject("question_id").getInt("value") + " " + m.getJSONObject("goodness").getInt("value"));
			} catch (org.json.JSONException e) {
				throw new AssertionError(e);
			}
		}
		java.util.Collections.sort(r);
		return r;
	}
}

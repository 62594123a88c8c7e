/*
 * Slides the question surface while the question-complete animation runs, then decides what the
 * player gets. Finishing the last question counts a level completion. The first time, it also
 * plays the win sound, records the level, gives one gift, and either shows the celebration dialog
 * with power rewards for normal levels or enables the next button for special ones. Reaching a
 * normal level's pass mark the first time marks the level passed and shows an unlock dialog unless
 * it is the last normal level; other cases just enable the next button. The result buttons' touch
 * areas are registered again at the end.
 */
package com.pelranor.pepero.scene;

import com.pelranor.pepero.App;
import com.pelranor.pepero.gamedata.Level;
import com.pelranor.pepero.gamedata.NormalLevel;
import com.pelranor.pepero.gamedata.SpecialLevel;
import com.pelranor.pepero.obj.LevelCompleteCelebrationDialog;
import com.pelranor.pepero.obj.LevelUnlockedDialog;
import com.pelranor.pepero.obj.base.SurprisingDialog;
import com.pelranor.pepero.util.Animator;
import com.pelranor.pepero.util.AudioManager;
import com.pelranor.pepero.util.IncrementableAchievementType;
import com.pelranor.pepero.util.UnlockableAchievementType;

import java.util.Set;

class QuestionCompleteAnimationListener extends Animator.SimpleUpdateListener {
	final GameScene gameScene;

	QuestionCompleteAnimationListener(GameScene gs) {
		gameScene = gs;
	}

	@Override
	public void onComplete(Animator.AnimationHandle handle, float min, float value,
			float max) {
		// Both first-time checks below run before addCompletedLevel, so a level is not yet in the
		// set on its first clear.
		Set<Integer> completedLevels = gameScene.player
				.getCompletedLevels();

		/* should count as playing the level! */
		Level level = gameScene.gameData
				.getLevel(gameScene.currentLevelId);
		// currentQuestionOrder is zero-based: with 10 questions, the last has order 9, and 9 + 1
		// == 10.
		if (level.getQuestionCount() == gameScene.currentQuestionOrder + 1) {
			gameScene.player
					.incrementCompleteCountForLevel(gameScene.currentLevelId);
			// Saved here so the completion count is stored on repeat clears too.
			App.savePlayer();
		}
		if ((level.getQuestionCount() == gameScene.currentQuestionOrder + 1)
				&& !completedLevels.contains(gameScene.currentLevelId)) {
			gameScene.playSound(AudioManager.SoundType.level_win);
			LevelCompleteCelebrationDialog gd = new LevelCompleteCelebrationDialog(
					gameScene, gameScene.currentLevelOrder);
			gameScene.player.addCompletedLevel(gameScene.currentLevelId);

			// One gift per first completion, saved together with the newly completed level.
			gameScene.player.obtainGifts(1);
			App.savePlayer();

			if (level instanceof NormalLevel) {
				gd.addPower(((NormalLevel) level).getPowerRewards());
				// The dialog is attached and made the displaying dialog only when
				// attachAllChildren returns true.
				if (gd.attachAllChildren()) {
					gd.setOnClickListener(new CompleteDialogClickListener(this, gd));
					gameScene.scene.attachChild(gd);
					gameScene.displayingDialog = gd;
				}
			} else if (level instanceof SpecialLevel) {
				gameScene.winNext.setEnabled(true);
			}

			// CUSTOMIZE FOR THIS APP!
			if (gameScene.player
					.getPowerUsedCountForLevel(gameScene.currentLevelId) == 0) {
				// Awarded when the player's power-used count for this level is zero.
				gameScene.activity
						.unlockAchievement(UnlockableAchievementType.level_complete_without_powers);
			}
		} else if (level instanceof NormalLevel) {
			// A normal level is passed when the question at its pass mark is solved; a pass count
			// of 7 triggers on order 6, and only for a level not yet completed.
			if (((NormalLevel) level).getPassedSolvedQuestionCount() == gameScene.currentQuestionOrder + 1
					&& !completedLevels.contains(gameScene.currentLevelId)) {
				gameScene.player.addPassedLevel(gameScene.currentLevelId);
				// On the last normal level, currentLevelOrder + 1 equals the list size, so no
				// unlock dialog is shown and winNext is enabled instead.
				if (gameScene.currentLevelOrder + 1 != gameScene.gameData
						.listNormalLevels().size()) {
					LevelUnlockedDialog lud = new LevelUnlockedDialog(
							gameScene);
					if (lud.attachAllChildren()) {
						lud.setOnClickListener(new UnlockDialogClickListener(this));
						gameScene.scene.attachChild(lud);
						gameScene.displayingDialog = lud;
					}

					gameScene.player
							.setUnlockedAnimationLevel(gameScene.currentLevelOrder + 1);
				} else {
					// FIXME go to some special event dialog!

					gameScene.winNext.setEnabled(true);
				}

				// Saves the passed level and the unlocked animation level before achievements are
				// reported.
				App.savePlayer();
				// CUSTOMIZE FOR THIS APP!
				gameScene.activity
						.unlockAchievement(UnlockableAchievementType.first_level_complete);
				// CUSTOMIZE FOR THIS APP!
				gameScene.activity.incrementAchievement(
						IncrementableAchievementType.levels_5_passed, 1);
				// Each pass adds one step to both levels_5_passed and levels_10_passed.
				gameScene.activity.incrementAchievement(
						IncrementableAchievementType.levels_10_passed, 1);

				gameScene.playSound(AudioManager.SoundType.correct_answer);
			} else {
				gameScene.playSound(AudioManager.SoundType.correct_answer);
				gameScene.winNext.setEnabled(true);
			}
		} else if (level instanceof SpecialLevel) {
			// FIXME go to some special event dialog!

			gameScene.playSound(AudioManager.SoundType.correct_answer);
			gameScene.winNext.setEnabled(true);
		}
		// re-register touch area
		gameScene.scene.registerTouchArea(gameScene.winNext);
		// Runs after every branch, including those that open a dialog.
		gameScene.scene.registerTouchArea(gameScene.bLikeOff);
		gameScene.scene.registerTouchArea(gameScene.bLikeOn);
		gameScene.scene.registerTouchArea(gameScene.bReport);
		gameScene.scene.registerTouchArea(gameScene.bSayembaraBiasa);
		gameScene.scene.registerTouchArea(gameScene.bSayembaraBagus);
	}

	@Override
	public void onUpdate(Animator.AnimationHandle handle, float min, float value,
			float max) {
		// The animated value is used directly as the surface container's Y.
		gameScene.surfaceContainer.setY(value);
	}

	/**
	 * Closes the celebration dialog only once mayDismiss allows it, then enables the next button.
	 */
	static class CompleteDialogClickListener implements SurprisingDialog.OnClickListener {
		final QuestionCompleteAnimationListener owner;

		private final LevelCompleteCelebrationDialog completeDialog;

		CompleteDialogClickListener(QuestionCompleteAnimationListener gs, LevelCompleteCelebrationDialog ccd) {
			owner = gs;
			completeDialog = ccd;
		}

		@Override
		public void click() {
			if (completeDialog.mayDismiss()) {
				owner.gameScene.closeDisplayingDialog(false);
				owner.gameScene.winNext.setEnabled(true);
			}
		}
	}

	/**
	 * Closes the unlock dialog and enables the next button on any click.
	 */
	static class UnlockDialogClickListener implements SurprisingDialog.OnClickListener {
		final QuestionCompleteAnimationListener owner;

		UnlockDialogClickListener(QuestionCompleteAnimationListener gs) {
			owner = gs;
		}

		@Override
		public void click() {
			owner.gameScene.closeDisplayingDialog(false);
			owner.gameScene.winNext.setEnabled(true);
		}
	}
}

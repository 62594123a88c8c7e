/*
 * Drives navigation between the game's scenes on the engine. Each prepare method builds a fresh
 * scene and attaches a listener. When the scene fires the event, the listener calls back into the
 * manager to build the next scene and pass it to showScene. showScene installs the new scene and
 * then destroys the previous one. getFirstScene must run first, because onBackPressed uses
 * currentScene without a null check. The usual path is splash, level list, the questions of a
 * level in order, the before-bonus scene, the bonus and back to the level list, while back presses
 * step outward toward the splash.
 */
package com.pelranor.pepero;

import android.util.Log;

import com.pelranor.pepero.gamedata.GameData;
import com.pelranor.pepero.gamedata.NormalLevel;
import com.pelranor.pepero.scene.AboutScene;
import com.pelranor.pepero.scene.BeforeBonusScene;
import com.pelranor.pepero.scene.BonusScene;
import com.pelranor.pepero.scene.GameScene;
import com.pelranor.pepero.scene.GameSceneEventTypes;
import com.pelranor.pepero.scene.LevelsScene;
import com.pelranor.pepero.scene.SplashScene;
import com.pelranor.pepero.scene.base.BaseScene;
import com.pelranor.pepero.util.AudioManager;

import java.util.List;

import org.andengine.entity.scene.Scene;

public class SceneManager {
	public static final String TAG = SceneManager.class.getSimpleName();
	final MainActivity activity;
	final GameData gameData;
	final List<NormalLevel> normalLevels;

	/**
	 * The level list is read once here; AboutBonusListener needs it to be non-empty.
	 */
	public SceneManager(final MainActivity baseActivity) {
		// load game data here

		activity = baseActivity;
		gameData = App.getGameData();
		normalLevels = gameData.listNormalLevels();
	}

	/**
	 * The scene on screen; it is set by getFirstScene or showScene and is the one handed the
	 * incoming scene when replaced.
	 */
	private BaseScene currentScene;

	/**
	 * The new scene is loaded and set on the engine before the old scene's onDestroy runs, and
	 * onDestroy receives the incoming scene as its argument. The log then reports the texture
	 * count and memory after the switch.
	 */
	final void showScene(final BaseScene scene) {
		activity.getEngine().setScene(scene.loadScene());

		if (currentScene != null) {
			currentScene.onDestroy(scene);
		}

		currentScene = scene;

		Log.d(TAG, activity.getEngine().getTextureManager().getLoadedTextureCount() + " textures with total size " + activity.getEngine().getTextureManager().getTextureMemoryUsed());
	}

	private SplashScene prepareSplashScene() {
		final SplashScene scene = new SplashScene(activity);

		scene.addListener(SplashScene.EventTypes.play_click, new PlayClickListener(this));

		scene.addListener(SplashScene.EventTypes.about_click, new AboutClickListener(this));

		scene.addListener(SplashScene.EventTypes.close_click, new CloseClickListener(this));

		return scene;
	}

	/**
	 * questionOrder is a zero-based index into the level's questions, as the completion listeners
	 * compare order + 1 against getQuestionCount.
	 */
	final GameScene prepareGameSceneNormalLevel(final int levelId, final int questionOrder) {
		final GameScene newScene = new GameScene(activity);

		newScene.setNormalLevelAndQuestionOrder(levelId, questionOrder);

		newScene.addListener(GameSceneEventTypes.question_complete, new NormalQuestionCompleteListener(this));

		return newScene;
	}

	final GameScene prepareGameSceneSpecialLevel(final int levelId, final int questionOrder) {
		final GameScene newScene = new GameScene(activity);

		newScene.setSpecialLevelAndQuestionOrder(levelId, questionOrder);

		newScene.addListener(GameSceneEventTypes.question_complete, new SpecialQuestionCompleteListener(this));

		return newScene;
	}

	final LevelsScene prepareLevelsScene() {
		final LevelsScene newScene = new LevelsScene(activity);

		newScene.addListener(LevelsScene.EventTypes.play_normal_level_click, new PlayNormalLevelListener(this));

		newScene.addListener(LevelsScene.EventTypes.play_special_level_click, new PlaySpecialLevelListener(this));

		return newScene;
	}

	final AboutScene prepareAboutScene() {
		final AboutScene newScene = new AboutScene(activity);

		newScene.addListener(AboutScene.EventTypes.bonus, new AboutBonusListener(this));

		return newScene;
	}

	final BeforeBonusScene prepareBeforeBonusScene(final int levelId) {
		final BeforeBonusScene newScene = new BeforeBonusScene(activity);

		newScene.addListener(BeforeBonusScene.EventTypes.launch_bonus, new LaunchBonusListener(this, levelId));

		return newScene;
	}

	final BaseScene prepareBonusScene(final int levelId) {
		final BonusScene scene = new BonusScene(activity, levelId);

		scene.addListener(BonusScene.EventTypes.finish, new BonusFinishListener(this));

		return scene;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	/**
	 * Sets currentScene directly, without showScene, since there is no earlier scene to destroy;
	 * the caller gives the returned scene to the engine.
	 */
	public Scene getFirstScene() {
		currentScene = prepareSplashScene();
		return currentScene.loadScene();
	}

	/**
	 * Returns true when this handles the back press. The back sound plays in every case, even when
	 * false is returned. An open dialog is closed and the background re-enabled without leaving
	 * the scene. Otherwise a game, bonus or before-bonus scene goes to the level list, and the
	 * level list or about scene goes to splash. Splash and any other type return false, leaving
	 * the press to the caller.
	 */
	public boolean onBackPressed() {
		currentScene.playSound(AudioManager.SoundType.back);

		if (currentScene.getDisplayingDialog() != null) {
			currentScene.setBackgroundEnabled(true);
			currentScene.closeDisplayingDialog(true);
			return true;
		} else {
			if (currentScene instanceof GameScene) {
				showScene(prepareLevelsScene());
				// The interstitial is shown only when back is pressed from a game scene.
				activity.displayInterstitial();
				return true;
			} else if (currentScene instanceof LevelsScene) {
				showScene(prepareSplashScene());
				return true;
			} else if (currentScene instanceof AboutScene) {
				showScene(prepareSplashScene());
				return true;
			} else if (currentScene instanceof BonusScene) {
				showScene(prepareLevelsScene());
				return true;
			} else if (currentScene instanceof BeforeBonusScene) {
				showScene(prepareLevelsScene());
				return true;
			}

			return false;
		}
	}

	/**
	 * null is passed because no scene follows.
	 */
	public void onDestroy() {
		if (currentScene != null) {
			currentScene.onDestroy(null);
		}
	}

	static class PlayClickListener implements BaseScene.EventListener {
		final SceneManager sceneManager;

		PlayClickListener(SceneManager sceneManager) {
			this.sceneManager = sceneManager;
		}

		@Override
		public void onEvent(Object[] data) {
			// The interstitial is shown before the switch to the level list.
			sceneManager.activity.displayInterstitial();
			sceneManager.showScene(sceneManager.prepareLevelsScene());
		}
	}

	static class AboutClickListener implements BaseScene.EventListener {
		final SceneManager sceneManager;

		AboutClickListener(SceneManager sceneManager) {
			this.sceneManager = sceneManager;
		}

		@Override
		public void onEvent(Object[] data) {
			sceneManager.showScene(sceneManager.prepareAboutScene());
		}
	}

	static class CloseClickListener  implements BaseScene.EventListener {
		final SceneManager sceneManager;

		CloseClickListener(SceneManager sceneManager) {
			this.sceneManager = sceneManager;
		}

		@Override
		public void onEvent(Object[] data) {
			sceneManager.activity.finish();
		}
	}

	static class NormalQuestionCompleteListener implements BaseScene.EventListener {
		final SceneManager sceneManager;

		NormalQuestionCompleteListener(SceneManager sceneManager) {
			this.sceneManager = sceneManager;
		}

		@Override
		public void onEvent(Object[] data) {
			// Event data is [0] the level id and [1] the zero-based order of the question just
			// completed, both unboxed from Integer.
			int play_level_id = (int) data[0];
			int order = (int) data[1];

			// The id must resolve to a NormalLevel, or the cast throws ClassCastException.
			NormalLevel playedLevel = (NormalLevel) sceneManager.gameData.getLevel(play_level_id);

			// Example: in a level with 10 questions, order 8 leads to question 9, and order 9
			// gives 9 + 1 >= 10, so the before-bonus scene for this level is shown.
			if (order + 1 >= playedLevel.getQuestionCount()) {
				// last question of the level
				sceneManager.showScene(sceneManager.prepareBeforeBonusScene(playedLevel.getId()));
			} else {
				sceneManager.showScene(sceneManager.prepareGameSceneNormalLevel(play_level_id, order + 1));
			}

		}
	}

	static class SpecialQuestionCompleteListener implements BaseScene.EventListener {
		final SceneManager sceneManager;

		SpecialQuestionCompleteListener(SceneManager sceneManager) {
			this.sceneManager = sceneManager;
		}

		@Override
		public void onEvent(Object[] data) {
			int play_level_id = (int) data[0];
			int order = (int) data[1];

			// Finishing a special level returns to the level list, with no bonus step.
			if (order + 1 >= sceneManager.gameData.getLevel(play_level_id).getQuestionCount()) {
				// last question of the level
				sceneManager.showScene(sceneManager.prepareLevelsScene());
			} else {
				sceneManager.showScene(sceneManager.prepareGameSceneSpecialLevel(play_level_id, order + 1));
			}
		}
	}

	static class PlayNormalLevelListener implements BaseScene.EventListener {
		final SceneManager sceneManager;

		PlayNormalLevelListener(SceneManager sceneManager) {
			this.sceneManager = sceneManager;
		}

		@Override
		public void onEvent(Object[] data) {
			// The level id and the starting question order come from the level list's event data.
			int playLevelId = (int) data[0];
			int order = (int) data[1];
			sceneManager.showScene(sceneManager.prepareGameSceneNormalLevel(playLevelId, order));
		}
	}

	static class PlaySpecialLevelListener implements BaseScene.EventListener {
		final SceneManager sceneManager;

		PlaySpecialLevelListener(SceneManager sceneManager) {
			this.sceneManager = sceneManager;
		}

		@Override
		public void onEvent(Object[] data) {
			int playLevelId = (int) data[0];
			int order = (int) data[1];
			sceneManager.showScene(sceneManager.prepareGameSceneSpecialLevel(playLevelId, order));
		}
	}

	static class AboutBonusListener implements BaseScene.EventListener {
		final SceneManager sceneManager;

		AboutBonusListener(SceneManager sceneManager) {
			this.sceneManager = sceneManager;
		}

		@Override
		public void onEvent(Object[] data) {
			// Takes the last entry of normalLevels, so the about screen's bonus opens the
			// before-bonus scene of the final normal level. On an empty list, size() - 1 is -1 and
			// get throws IndexOutOfBoundsException.
			final NormalLevel lastLevel = sceneManager.normalLevels.get(sceneManager.normalLevels.size() - 1);
			sceneManager.showScene(sceneManager.prepareBeforeBonusScene(lastLevel.getId()));
		}
	}

	static class BonusFinishListener implements BaseScene.EventListener {
		final SceneManager sceneManager;

		BonusFinishListener(SceneManager sceneManager) {
			this.sceneManager = sceneManager;
		}

		/**
		 * After the bonus, returns to the level list and then shows an interstitial, the reverse of
		 * the order in PlayClickListener.
		 */
		@Override
		public void onEvent(Object[] data) {
			sceneManager.showScene(sceneManager.prepareLevelsScene());
			sceneManager.activity.displayInterstitial();
		}
	}

	static class LaunchBonusListener implements BaseScene.EventListener {
		final SceneManager sceneManager;
		/**
		 * Captured when the before-bonus scene is prepared, because the launch_bonus handler
		 * ignores the event data.
		 */
		final int levelId;

		LaunchBonusListener(SceneManager sceneManager, int levelId) {
			this.sceneManager = sceneManager;
			this.levelId = levelId;
		}

		@Override
		public void onEvent(Object[] data) {
			// The event data is not read; the bonus scene uses the captured level id.
			sceneManager.showScene(sceneManager.prepareBonusScene(levelId));
		}
	}
}

package com.pelranor.pepero;

import android.util.Log;

import com.pelranor.pepero.gamedata.GameData;
import com.pelranor.pepero.gamedata.NormalLevel;
import com.pelranor.pepero.scene.AboutScene;
import com.pelranor.pepero.scene.AboutScene$EventTypes;
import com.pelranor.pepero.scene.BeforeBonusScene;
import com.pelranor.pepero.scene.BonusScene;
import com.pelranor.pepero.scene.GameScene;
import com.pelranor.pepero.scene.GameScene$EventTypes;
import com.pelranor.pepero.scene.LevelsScene;
import com.pelranor.pepero.scene.SplashScene;
import com.pelranor.pepero.scene.SplashScene$EventTypes;
import com.pelranor.pepero.scene.base.BaseScene;
import com.pelranor.pepero.util.AudioManager;

import java.util.List;

import org.andengine.entity.scene.Scene;

/**
 * Switches scenes and wires each scene's events to the next one; holds a single current scene.
 */
public class SceneManager {
	public static final String TAG = SceneManager.class.getSimpleName();
	final MainActivity activity;
	final GameData gameData;
	final List<NormalLevel> normalLevels;

	/**
	 * The level list is read once here; SceneManager$8 needs it to be non-empty.
	 */
	public SceneManager(final MainActivity baseActivity) {
		// load game data here

		activity = baseActivity;
		gameData = App.getGameData();
		normalLevels = gameData.listNormalLevels();
	}

	private BaseScene currentScene;

	/**
	 * Order matters: the new scene is loaded and handed to the engine before the old one's
	 * onDestroy runs, and the old scene is told which scene replaces it.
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

		scene.addListener(SplashScene$EventTypes.play_click, new SceneManager$1(this));

		scene.addListener(SplashScene$EventTypes.about_click, new SceneManager$2(this));

		scene.addListener(SplashScene$EventTypes.close_click, new SceneManager$3(this));

		return scene;
	}

	/**
	 * questionOrder is zero-based; on question_complete the listener moves to order + 1 or ends
	 * the level.
	 */
	final GameScene prepareGameSceneNormalLevel(final int levelId, final int questionOrder) {
		final GameScene newScene = new GameScene(activity);

		newScene.setNormalLevelAndQuestionOrder(levelId, questionOrder);

		newScene.addListener(GameScene$EventTypes.question_complete, new SceneManager$4(this));

		return newScene;
	}

	final GameScene prepareGameSceneSpecialLevel(final int levelId, final int questionOrder) {
		final GameScene newScene = new GameScene(activity);

		newScene.setSpecialLevelAndQuestionOrder(levelId, questionOrder);

		newScene.addListener(GameScene$EventTypes.question_complete, new SceneManager$5(this));

		return newScene;
	}

	final LevelsScene prepareLevelsScene() {
		final LevelsScene newScene = new LevelsScene(activity);

		newScene.addListener(LevelsScene.EventTypes.play_normal_level_click, new SceneManager$6(this));

		newScene.addListener(LevelsScene.EventTypes.play_special_level_click, new SceneManager$7(this));

		return newScene;
	}

	final AboutScene prepareAboutScene() {
		final AboutScene newScene = new AboutScene(activity);

		newScene.addListener(AboutScene$EventTypes.bonus, new SceneManager$8(this));

		return newScene;
	}

	/**
	 * levelId is captured by the listener and passed to the bonus scene.
	 */
	final BeforeBonusScene prepareBeforeBonusScene(final int levelId) {
		final BeforeBonusScene newScene = new BeforeBonusScene(activity);

		newScene.addListener(BeforeBonusScene.EventTypes.launch_bonus, new SceneManager$10(this, levelId));

		return newScene;
	}

	final BaseScene prepareBonusScene(final int levelId) {
		final BonusScene scene = new BonusScene(activity, levelId);

		scene.addListener(BonusScene.EventTypes.finish, new SceneManager$9(this));

		return scene;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	/**
	 * Sets currentScene without showScene, so no previous scene is destroyed; use it only for the
	 * first scene.
	 */
	public Scene getFirstScene() {
		currentScene = prepareSplashScene();
		return currentScene.loadScene();
	}

	/**
	 * Needs currentScene set, since it is dereferenced at once. An open dialog is closed first;
	 * otherwise back goes up one screen. Any other scene, such as splash, returns false.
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
				// An interstitial is shown whenever a game is left with back.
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
	 * Null as the next scene because nothing replaces it.
	 */
	public void onDestroy() {
		if (currentScene != null) {
			currentScene.onDestroy(null);
		}
	}
}

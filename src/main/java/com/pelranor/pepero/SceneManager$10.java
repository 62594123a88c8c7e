package com.pelranor.pepero;

import com.pelranor.pepero.scene.base.BaseScene;

/**
 * Opens the bonus scene for the level id captured when the before-bonus scene was built.
 */
class SceneManager$10 implements BaseScene.EventListener {
    final SceneManager sceneManager;
    final int levelId;

    SceneManager$10(SceneManager sceneManager, int levelId) {
        this.sceneManager = sceneManager;
        this.levelId = levelId;
    }

    @Override
    public void onEvent(Object[] data) {
        sceneManager.showScene(sceneManager.prepareBonusScene(levelId));
    }
}

package com.pelranor.pepero;

import com.pelranor.pepero.scene.base.BaseScene;

/**
 * The about button on splash opens the about scene.
 */
class SceneManager$2 implements BaseScene.EventListener {
    final SceneManager sceneManager;

    SceneManager$2(SceneManager sceneManager) {
        this.sceneManager = sceneManager;
    }

    @Override
    public void onEvent(Object[] data) {
        sceneManager.showScene(sceneManager.prepareAboutScene());
    }
}

package com.pelranor.pepero;

import com.pelranor.pepero.scene.base.BaseScene;

class SceneManager$9 implements BaseScene.EventListener {
    final SceneManager sceneManager;

    SceneManager$9(SceneManager sceneManager) {
        this.sceneManager = sceneManager;
    }

    /**
     * After the bonus, returns to the level list and then shows an interstitial, the reverse of
     * the order in SceneManager$1.
     */
    @Override
    public void onEvent(Object[] data) {
        sceneManager.showScene(sceneManager.prepareLevelsScene());
        sceneManager.activity.displayInterstitial();
    }
}

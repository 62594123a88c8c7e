package com.pelranor.pepero;

import com.pelranor.pepero.scene.base.BaseScene;

class SceneManager$1 implements BaseScene.EventListener {
    final SceneManager sceneManager;

    SceneManager$1(SceneManager sceneManager) {
        this.sceneManager = sceneManager;
    }

    /**
     * Play on splash shows an interstitial first, then the level list.
     */
    @Override
    public void onEvent(Object[] data) {
        sceneManager.activity.displayInterstitial();
        sceneManager.showScene(sceneManager.prepareLevelsScene());
    }
}

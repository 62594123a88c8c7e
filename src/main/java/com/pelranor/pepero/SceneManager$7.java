package com.pelranor.pepero;

import com.pelranor.pepero.scene.base.BaseScene;

class SceneManager$7 implements BaseScene.EventListener {
    final SceneManager sceneManager;

    SceneManager$7(SceneManager sceneManager) {
        this.sceneManager = sceneManager;
    }

    /**
     * data is [levelId, question order]; opens that special level at that question rather than
     * always at the first.
     */
    @Override
    public void onEvent(Object[] data) {
        int playLevelId = (int) data[0];
        int order = (int) data[1];
        sceneManager.showScene(sceneManager.prepareGameSceneSpecialLevel(playLevelId, order));
    }
}

package com.pelranor.pepero;

import com.pelranor.pepero.gamedata.NormalLevel;
import com.pelranor.pepero.scene.base.BaseScene;

class SceneManager$8 implements BaseScene.EventListener {
    final SceneManager sceneManager;

    SceneManager$8(SceneManager sceneManager) {
        this.sceneManager = sceneManager;
    }

    /**
     * The bonus from About uses the last normal level's id; an empty level list makes get(-1)
     * throw.
     */
    @Override
    public void onEvent(Object[] data) {
        final NormalLevel lastLevel = sceneManager.normalLevels.get(sceneManager.normalLevels.size() - 1);
        sceneManager.showScene(sceneManager.prepareBeforeBonusScene(lastLevel.getId()));
    }
}

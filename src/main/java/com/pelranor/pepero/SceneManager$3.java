package com.pelranor.pepero;

import com.pelranor.pepero.scene.base.BaseScene;

/**
 * The close button on splash finishes the activity.
 */
class SceneManager$3  implements BaseScene.EventListener {
    final SceneManager sceneManager;

    SceneManager$3(SceneManager sceneManager) {
        this.sceneManager = sceneManager;
    }

    @Override
    public void onEvent(Object[] data) {
        sceneManager.activity.finish();
    }
}

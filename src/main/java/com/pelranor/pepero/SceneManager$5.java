package com.pelranor.pepero;

import com.pelranor.pepero.scene.base.BaseScene;

class SceneManager$5 implements BaseScene.EventListener {
    final SceneManager sceneManager;

    SceneManager$5(SceneManager sceneManager) {
        this.sceneManager = sceneManager;
    }

    /**
     * Special levels have no bonus; after their last question the level list opens.
     */
    @Override
    public void onEvent(Object[] data) {
        int play_level_id = (int) data[0];
        int order = (int) data[1];

        // Example: with 3 questions, orders 0 and 1 advance and order 2 ends the level.
        if (order + 1 >= sceneManager.gameData.getLevel(play_level_id).getQuestionCount()) {
            // last question of the level
            sceneManager.showScene(sceneManager.prepareLevelsScene());
        } else {
            sceneManager.showScene(sceneManager.prepareGameSceneSpecialLevel(play_level_id, order + 1));
        }
    }
}

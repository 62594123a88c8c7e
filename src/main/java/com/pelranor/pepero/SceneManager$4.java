package com.pelranor.pepero;

import com.pelranor.pepero.gamedata.NormalLevel;
import com.pelranor.pepero.scene.base.BaseScene;

class SceneManager$4 implements BaseScene.EventListener {
    final SceneManager sceneManager;

    SceneManager$4(SceneManager sceneManager) {
        this.sceneManager = sceneManager;
    }

    /**
     * data is [levelId, question order] as boxed ints; the level must be a NormalLevel or the cast
     * throws.
     */
    @Override
    public void onEvent(Object[] data) {
        int play_level_id = (int) data[0];
        int order = (int) data[1];

        NormalLevel playedLevel = (NormalLevel) sceneManager.gameData.getLevel(play_level_id);

        // Example: with 5 questions, order 4 is last, since 4 + 1 >= 5, so the bonus lead-in opens
        // instead of a sixth question.
        if (order + 1 >= playedLevel.getQuestionCount()) {
            // last question of the level
            sceneManager.showScene(sceneManager.prepareBeforeBonusScene(playedLevel.getId()));
        } else {
            sceneManager.showScene(sceneManager.prepareGameSceneNormalLevel(play_level_id, order + 1));
        }

    }
}

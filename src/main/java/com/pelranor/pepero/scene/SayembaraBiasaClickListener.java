/*
 * Records a plain ("biasa") vote for the current question: it builds the stats from the scene's
 * level and question ids, sends them in the background, plays the button sound and moves on to the
 * next question.
 */
package com.pelranor.pepero.scene;

import com.pelranor.pepero.stats.SayembaraStats;
import com.pelranor.pepero.stats.StatsSender;
import com.pelranor.pepero.util.AudioManager;

import org.andengine.entity.sprite.ButtonSprite;

class SayembaraBiasaClickListener implements ButtonSprite.OnClickListener {
    final GameScene gameScene;

    SayembaraBiasaClickListener(GameScene gameScene) {
        this.gameScene = gameScene;
    }

    @Override
    public void onClick(ButtonSprite buttonSprite, float x, float y) {
        // The last argument is 0 here and 1 in SayembaraBagusClickListener. The level id is sent with 500
        // subtracted.
        SayembaraStats stats = new SayembaraStats(gameScene.currentLevelId - 500, gameScene.question.getId(), 0);
        // The stats object is built before goToNextQuestion runs, so it holds the ids of the
        // question the player just voted on.
        StatsSender.getInstance().sendAsync(stats);
        gameScene.playSound(AudioManager.SoundType.button_pressed);
        gameScene.goToNextQuestion();
    }
}

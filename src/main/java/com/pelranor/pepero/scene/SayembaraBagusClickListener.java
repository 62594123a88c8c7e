package com.pelranor.pepero.scene;

import com.pelranor.pepero.stats.SayembaraStats;
import com.pelranor.pepero.stats.StatsSender;
import com.pelranor.pepero.util.AudioManager;

import org.andengine.entity.sprite.ButtonSprite;

class SayembaraBagusClickListener implements ButtonSprite.OnClickListener {
    final GameScene gameScene;

    SayembaraBagusClickListener(GameScene gameScene) {
        this.gameScene = gameScene;
    }

    @Override
    public void onClick(ButtonSprite buttonSprite, float x, float y) {
        // This is the same as SayembaraBiasaClickListener except the last argument is 1. The level id is sent
        // minus 500.
        SayembaraStats stats = new SayembaraStats(gameScene.currentLevelId - 500, gameScene.question.getId(), 1);
        // The stats are built before goToNextQuestion, so they carry the current question id.
        StatsSender.getInstance().sendAsync(stats);
        gameScene.playSound(AudioManager.SoundType.button_pressed);
        gameScene.goToNextQuestion();
    }
}

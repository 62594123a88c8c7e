/*
 * Handles the word-clue button: after the button sound it either shows the clue again or offers
 * the word-clue power.
 */
package com.pelranor.pepero.scene;

import com.pelranor.pepero.gamedata.PowerType;
import com.pelranor.pepero.util.AudioManager;

import org.andengine.entity.sprite.ButtonSprite;

class WordClueClickListener implements ButtonSprite.OnClickListener {
    final GameScene gameScene;

    WordClueClickListener(GameScene gameScene) {
        this.gameScene = gameScene;
    }

    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        gameScene.playSound(AudioManager.SoundType.button_pressed);
        // Once the clue has been used for this question, tapping again just reopens it, so the
        // power is not offered a second time.
        if (gameScene.wordClueUsed)
            gameScene.showWordClueDialog();
        else
            gameScene.showPowerDialog(PowerType.word_clue);
    }
}

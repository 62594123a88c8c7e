/*
 * Handles taps on the skip power button, opening the skip power dialog only when the player holds
 * at least one skip power.
 */
package com.pelranor.pepero.scene;

import com.pelranor.pepero.gamedata.PowerType;
import com.pelranor.pepero.util.AudioManager;

import org.andengine.entity.sprite.ButtonSprite;

class SkipClickListener implements ButtonSprite.OnClickListener {
    final GameScene gameScene;

    SkipClickListener(GameScene gameScene) {
        this.gameScene = gameScene;
    }

    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // The click sound plays on every tap, whether or not the dialog then opens.
        gameScene.playSound(AudioManager.SoundType.button_pressed);
        // Without a skip power, the tap only plays the click sound.
        if (gameScene.hasPower(PowerType.skip)) {
            gameScene.showPowerDialog(PowerType.skip);
        }
    }
}

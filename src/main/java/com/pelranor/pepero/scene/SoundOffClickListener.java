/*
 * Handles the mute button: it swaps which sound button is shown, sets both engine managers to zero
 * volume and stores the off setting in AudioManager.
 */
package com.pelranor.pepero.scene;

import com.pelranor.pepero.util.AudioManager;

import org.andengine.entity.sprite.ButtonSprite;

class SoundOffClickListener implements ButtonSprite.OnClickListener {
    final GameScene gameScene;

    SoundOffClickListener(GameScene gameScene) {
        this.gameScene = gameScene;
    }

    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // The no-sound button and the yes-sound button are shown one at a time, so each click
        // hides the button that was tapped.
        gameScene.soundNoButton.setVisible(true);
        gameScene.soundYesButton.setVisible(false);
        // Mutes the engine's sounds and music and stores the setting.
        gameScene.getEngine().getSoundManager().setMasterVolume(0.0F);
        gameScene.getEngine().getMusicManager().setMasterVolume(0.0F);
        AudioManager.setAudioOn(false);
    }
}

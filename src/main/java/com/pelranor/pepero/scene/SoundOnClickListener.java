/*
 * Handles the unmute button: it shows the sound-on button, sets sound and music to 0.7 volume,
 * stores the on setting and plays a confirmation sound.
 */
package com.pelranor.pepero.scene;

import com.pelranor.pepero.util.AudioManager;

import org.andengine.entity.sprite.ButtonSprite;

class SoundOnClickListener implements ButtonSprite.OnClickListener {
    final GameScene gameScene;

    SoundOnClickListener(GameScene gameScene) {
        this.gameScene = gameScene;
    }

    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        gameScene.soundNoButton.setVisible(false);
        gameScene.soundYesButton.setVisible(true);
        gameScene.getEngine().getSoundManager().setMasterVolume(0.7F);
        gameScene.getEngine().getMusicManager().setMasterVolume(0.7F);
        AudioManager.setAudioOn(true);
        // Played after the volumes are raised and the setting is stored, so this sound can be
        // heard.
        gameScene.playSound(AudioManager.SoundType.sound_on_button);
    }
}

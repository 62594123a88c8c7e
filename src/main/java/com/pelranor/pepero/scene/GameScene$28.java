package com.pelranor.pepero.scene;

import com.pelranor.pepero.util.AudioManager;

class GameScene$28 implements org.andengine.c.f.b_2 {
    final GameScene gameScene;

    GameScene$28(GameScene gameScene) {
        this.gameScene = gameScene;
    }

    @Override
    public void onClick(org.andengine.c.f.a_2 buttonsprite, float f, float f1) {
        gameScene.soundNoButton.setVisible(false);
        gameScene.soundYesButton.setVisible(true);
        // Volume is restored to 0.7, not 1.0.
        gameScene.getEngine().k().a(0.7F);
        gameScene.getEngine().l().a(0.7F);
        AudioManager.setAudioOn(true);
        // The sound plays after audio is switched on, so it is heard.
        gameScene.playSound(AudioManager.SoundType.sound_on_button);
    }
}

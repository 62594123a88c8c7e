package com.pelranor.pepero.scene;

import com.pelranor.pepero.util.AudioManager;

class GameScene$27 implements org.andengine.c.f.b_2 {
    final GameScene gameScene;

    GameScene$27(GameScene gameScene) {
        this.gameScene = gameScene;
    }

    @Override
    public void onClick(org.andengine.c.f.a_2 buttonsprite, float f, float f1) {
        // Swaps the buttons so the unmute one shows.
        gameScene.soundNoButton.setVisible(true);
        gameScene.soundYesButton.setVisible(false);
        // Mutes the engine's sounds and music and stores the setting.
        gameScene.getEngine().k().a(0.0F);
        gameScene.getEngine().l().a(0.0F);
        AudioManager.setAudioOn(false);
    }
}

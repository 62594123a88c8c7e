package com.pelranor.pepero.scene;

import com.pelranor.pepero.gamedata.PowerType;
import com.pelranor.pepero.util.AudioManager;

import org.andengine.c.f.a_2;
import org.andengine.c.f.b_2;

class GameScene$16 implements b_2 {
    final GameScene gameScene;

    GameScene$16(GameScene gameScene) {
        this.gameScene = gameScene;
    }

    @Override
    public void onClick(a_2 pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // The dialog opens without checking add_word stock, unlike the skip button.
        gameScene.playSound(AudioManager.SoundType.button_pressed);
        gameScene.showPowerDialog(PowerType.add_word);
    }
}

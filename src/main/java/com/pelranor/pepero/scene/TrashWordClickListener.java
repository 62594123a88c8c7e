/*
 * Handles taps on the trash power button: it plays a click and opens the power dialog for the
 * trash power.
 */
package com.pelranor.pepero.scene;

import com.pelranor.pepero.gamedata.PowerType;
import com.pelranor.pepero.util.AudioManager;

import org.andengine.entity.sprite.ButtonSprite;

class TrashWordClickListener implements ButtonSprite.OnClickListener {
    final GameScene gameScene;

    TrashWordClickListener(GameScene gameScene) {
        this.gameScene = gameScene;
    }

    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // The dialog opens without checking trash stock, unlike the skip button.
        gameScene.playSound(AudioManager.SoundType.button_pressed);
        // PowerDialogOkListener checks trash stock on confirm and closes the dialog if none is
        // left.
        gameScene.showPowerDialog(PowerType.trash);
    }
}

/*
 * Handles the buy button of a power dialog for the power type given at construction: it plays a
 * click, re-enables the scene background, starts the in-app purchase for that power, then closes
 * the dialog.
 */
package com.pelranor.pepero.scene;

import com.pelranor.pepero.gamedata.PowerType;
import com.pelranor.pepero.obj.PowerDialog;
import com.pelranor.pepero.util.AudioManager;

class PowerDialogBuyListener implements PowerDialog.OnClickListener {
    final GameScene gameScene;
    final PowerType powerType;

    PowerDialogBuyListener(GameScene gameScene, PowerType powerType) {
        this.gameScene = gameScene;
        this.powerType = powerType;
    }

    @Override
    public void click() {
        gameScene.playSound(AudioManager.SoundType.button_pressed);
        // Background input is turned back on before the purchase flow begins.
        gameScene.setBackgroundEnabled(true);
        // The dialog closes after the purchase flow is started.
        gameScene.activity.startBuyInapp(powerType);
        gameScene.closeDisplayingDialog(false);
    }
}

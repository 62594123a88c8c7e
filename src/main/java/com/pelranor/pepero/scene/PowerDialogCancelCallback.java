/*
 * Runs when the power dialog is cancelled: plays the button sound, re-enables the background,
 * closes the dialog and refreshes the power counters.
 */
package com.pelranor.pepero.scene;

import com.pelranor.pepero.gamedata.PowerType;
import com.pelranor.pepero.obj.PowerDialog;
import com.pelranor.pepero.util.AudioManager;

import org.andengine.util.call.Callback;

class PowerDialogCancelCallback implements Callback<PowerDialog.Mode> {
    final GameScene gameScene;
    final PowerType powerType;

    PowerDialogCancelCallback(GameScene gameScene, PowerType powerType) {
        this.gameScene = gameScene;
        this.powerType = powerType;
    }

    @Override
    public void onCallback(PowerDialog.Mode pCallbackValue) {
        gameScene.playSound(AudioManager.SoundType.button_pressed);
        gameScene.setBackgroundEnabled(true);
        gameScene.closeDisplayingDialog(false);
        gameScene.updatePowerCounters();
        // In wait mode, offerVungle is then called for the same power type.
        if (pCallbackValue == PowerDialog.Mode.wait) {
            gameScene.offerVungle(powerType);
        }
    }
}

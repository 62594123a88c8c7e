package com.pelranor.pepero.scene;

import com.pelranor.pepero.obj.PowerDialog;

class PowerDialogUpdateListener implements PowerDialog.OnUpdateListener {
    final GameScene gameScene;

    PowerDialogUpdateListener(GameScene gameScene) {
        this.gameScene = gameScene;
    }

    @Override
    public void update() {
        // Keeps the on-screen counters in step with dialog changes.
        gameScene.updatePowerCounters();
    }
}

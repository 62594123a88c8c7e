package com.pelranor.pepero.scene;

import com.pelranor.pepero.obj.PowerDialog;

class GameScene$23 implements PowerDialog.OnUpdateListener {
    final GameScene gameScene;

    GameScene$23(GameScene gameScene) {
        this.gameScene = gameScene;
    }

    @Override
    public void update() {
        // Keeps the on-screen counters in step with dialog changes.
        gameScene.updatePowerCounters();
    }
}

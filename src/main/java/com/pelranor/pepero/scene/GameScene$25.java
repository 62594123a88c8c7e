package com.pelranor.pepero.scene;

import com.pelranor.pepero.obj.WordClueDialog;

class GameScene$25 implements WordClueDialog.OnClickListener {
    final GameScene gameScene;

    GameScene$25(GameScene gameScene) {
        this.gameScene = gameScene;
    }

    @Override
    public void click() {
        // Re-enables the background before the clue dialog closes.
        gameScene.setBackgroundEnabled(true);
        gameScene.closeDisplayingDialog(false);
    }
}

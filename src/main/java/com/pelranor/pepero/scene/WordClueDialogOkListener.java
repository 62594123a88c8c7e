/*
 * Handles OK on a WordClueDialog by turning the GameScene background back on and then closing
 * whichever dialog the scene is showing.
 */
package com.pelranor.pepero.scene;

import com.pelranor.pepero.obj.WordClueDialog;

class WordClueDialogOkListener implements WordClueDialog.OnClickListener {
    final GameScene gameScene;

    WordClueDialogOkListener(GameScene gameScene) {
        this.gameScene = gameScene;
    }

    @Override
    public void click() {
        // Re-enables the background before the clue dialog closes.
        gameScene.setBackgroundEnabled(true);
        gameScene.closeDisplayingDialog(false);
    }
}

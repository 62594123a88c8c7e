/*
 * Debug runnable that marks the current question as solved, saves the player and moves on to the
 * next question.
 */
package com.pelranor.pepero.scene;

import android.util.Log;

import com.pelranor.pepero.App;

class SkipQuestionCheat implements Runnable {
    final GameScene gameScene;

    SkipQuestionCheat(GameScene gameScene) {
        this.gameScene = gameScene;
    }

    @Override
    public void run() {
        Log.d(GameScene.TAG, "Skip question cheat!");
        // Only ever raises the count: with order 2 and a stored count of 1 it becomes 3, and a
        // stored count of 5 stays 5.
        if (gameScene.player.getSolvedQuestionCountForLevel(gameScene.currentLevelId) < gameScene.currentQuestionOrder + 1)
            gameScene.player.setSolvedQuestionCountForLevel(gameScene.currentLevelId, gameScene.currentQuestionOrder + 1);

        App.savePlayer();
        gameScene.goToNextQuestion();
    }
}

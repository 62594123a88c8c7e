/*
 * Per-frame timer that bounces the four power buttons in turn. Counting down from 30 seconds, add
 * word starts below 8, word clue below 6, trash below 4 and skip below 2. Once the countdown is
 * below 0, the flags clear and it restarts at 15.
 */
package com.pelranor.pepero.scene;

import org.andengine.engine.handler.IUpdateHandler;

class PowerBounceUpdateHandler implements IUpdateHandler {
    final GameScene gameScene;
    float remaining;
    boolean addWordBouncing;
    boolean wordClueBouncing;
    boolean trashBouncing;
    boolean skipBouncing;

    PowerBounceUpdateHandler(GameScene gameScene) {
        this.gameScene = gameScene;
        remaining = 30;
        addWordBouncing = false;
        wordClueBouncing = false;
        trashBouncing = false;
        skipBouncing = false;
    }

    @Override
    public void onUpdate(float dt) {
        remaining -= dt;

        // The else-if chain starts at most one bounce per frame, and each flag keeps its button
        // from bouncing again in the same cycle.
        if (!addWordBouncing && remaining < 8) {
            gameScene.animatePower(gameScene.addWord, gameScene.powerCounters.get(0));
            addWordBouncing = true;
        } else if (!wordClueBouncing && remaining < 6) {
            gameScene.animatePower(gameScene.wordClue, gameScene.powerCounters.get(1));
            wordClueBouncing = true;
        } else if (!trashBouncing && remaining < 4) {
            gameScene.animatePower(gameScene.trashWord, gameScene.powerCounters.get(2));
            trashBouncing = true;
        } else if (!skipBouncing && remaining < 2) {
            gameScene.animatePower(gameScene.skip, gameScene.powerCounters.get(3));
            skipBouncing = true;
        } else if (remaining < 0) {
            addWordBouncing = false;
            wordClueBouncing = false;
            trashBouncing = false;
            skipBouncing = false;
            remaining = 15;
        }
    }

    @Override
    public void reset() {
    }
}

package com.pelranor.pepero.scene;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Runs an 8-second cycle in which buttons start bouncing with 4, 3.2, 2.4, 1.6 and 0.8 seconds
 * left, then every flag resets.
 */
class SplashScene$7 implements IUpdateHandler {
    final SplashScene splashScene;
    float remaining = 8;
    boolean playAnimating = false;
    boolean achievementAnimating = false;
    boolean aboutAnimating = false;
    boolean leaderboardAnimating = false;
    boolean exitAnimating = false;

    SplashScene$7(SplashScene splashScene) {
        this.splashScene = splashScene;
    }

    @Override
    public void onUpdate(float v) {
        // The else-if chain starts at most one button per frame, so a long frame delays later
        // buttons by a frame rather than skipping them.
        remaining -= v;
        if (!playAnimating && remaining < 4) {
            splashScene.animateButton(splashScene.play);
            playAnimating = true;
        } else if (!achievementAnimating && remaining < 3.2f) {
            splashScene.animateButton(splashScene.bViewAchievements);
            achievementAnimating = true;
        } else if (!aboutAnimating && remaining < 2.4f) {
            splashScene.animateButton(splashScene.about);
            aboutAnimating = true;
        } else if (!leaderboardAnimating && remaining < 1.6f) {
            splashScene.animateButton(splashScene.bLeaderboard);
            leaderboardAnimating = true;
        } else if (!exitAnimating && remaining < 0.8f) {
            splashScene.animateButton(splashScene.close);
            exitAnimating = true;
        } else if (remaining < 0) {
            playAnimating = false;
            achievementAnimating = false;
            aboutAnimating = false;
            leaderboardAnimating = false;
            exitAnimating = false;
            remaining = 8;
        }
    }

    @Override
    public void reset() {

    }
}

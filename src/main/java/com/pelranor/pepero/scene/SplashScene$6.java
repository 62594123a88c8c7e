package com.pelranor.pepero.scene;

import com.pelranor.pepero.util.AudioManager;

import org.andengine.entity.sprite.ButtonSprite;

/**
 * The leaderboard also goes straight to the activity, with no SplashScene event.
 */
class SplashScene$6 implements ButtonSprite.OnClickListener {
    final SplashScene splashScene;

    SplashScene$6(SplashScene splashScene) {
        this.splashScene = splashScene;
    }

    @Override
    public void onClick(ButtonSprite buttonSprite, float v, float v1) {
        this.splashScene.playSound(AudioManager.SoundType.button_pressed);
        splashScene.activity.onViewLeaderboardClick();
    }
}

package com.pelranor.pepero.scene;

import com.pelranor.pepero.util.AudioManager;

import org.andengine.entity.sprite.ButtonSprite;

/**
 * The activity opens the achievements view directly, with no scene event.
 */
class SplashScene$5 implements ButtonSprite.OnClickListener {
    final SplashScene splashScene;

    SplashScene$5(SplashScene splashScene) {
        this.splashScene = splashScene;
    }

    @Override
    public void onClick(ButtonSprite buttonSprite, float v, float v1) {
        this.splashScene.playSound(AudioManager.SoundType.button_pressed);
        splashScene.activity.onViewAchievementsClick();
    }
}

package com.pelranor.pepero.scene;

import com.pelranor.pepero.util.AudioManager;

import org.andengine.c.f.a_2;
import org.andengine.c.f.b_2;

/**
 * The activity opens the achievements view directly, with no scene event.
 */
class SplashScene$5 implements b_2 {
    final SplashScene splashScene;

    SplashScene$5(SplashScene splashScene) {
        this.splashScene = splashScene;
    }

    @Override
    public void onClick(a_2 buttonSprite, float v, float v1) {
        this.splashScene.playSound(AudioManager.SoundType.button_pressed);
        splashScene.activity.onViewAchievementsClick();
    }
}

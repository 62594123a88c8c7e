package com.pelranor.pepero.scene;

import com.pelranor.pepero.util.AudioManager;

import org.andengine.c.f.a_2;
import org.andengine.c.f.b_2;

/**
 * Plays the press sound, then leaves navigation to the scene's event handler as about_click.
 */
class SplashScene$3 implements b_2 {
    final SplashScene splashScene;

    SplashScene$3(SplashScene splashScene) {
        this.splashScene = splashScene;
    }

    @Override
    public void onClick(a_2 buttonSprite, float v, float v1) {
        this.splashScene.playSound(AudioManager.SoundType.button_pressed);
        splashScene.dispatchEvent(SplashScene$EventTypes.about_click);
    }
}

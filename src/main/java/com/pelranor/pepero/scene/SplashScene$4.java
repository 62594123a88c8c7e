package com.pelranor.pepero.scene;

import com.pelranor.pepero.util.AudioManager;

import org.andengine.c.f.a_2;
import org.andengine.c.f.b_2;

/**
 * Press sound first, then a close_click event, whose effect depends on the event's handler.
 */
class SplashScene$4 implements b_2 {

    final SplashScene splashScene;

    SplashScene$4(SplashScene splashScene) {
        this.splashScene = splashScene;
    }

    @Override
    public void onClick(a_2 buttonSprite, float v, float v1) {
        this.splashScene.playSound(AudioManager.SoundType.button_pressed);
        splashScene.dispatchEvent(SplashScene$EventTypes.close_click);
    }
}

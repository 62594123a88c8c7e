package com.pelranor.pepero.scene;

import com.pelranor.pepero.util.AudioManager;

import org.andengine.entity.sprite.ButtonSprite;

/**
 * Press sound first, then a close_click event, whose effect depends on the event's handler.
 */
class SplashScene$4 implements ButtonSprite.OnClickListener {

    final SplashScene splashScene;

    SplashScene$4(SplashScene splashScene) {
        this.splashScene = splashScene;
    }

    @Override
    public void onClick(ButtonSprite buttonSprite, float v, float v1) {
        this.splashScene.playSound(AudioManager.SoundType.button_pressed);
        splashScene.dispatchEvent(SplashScene$EventTypes.close_click);
    }
}

package com.pelranor.pepero.scene;

import com.pelranor.pepero.util.AudioManager;

import org.andengine.entity.sprite.ButtonSprite;

/**
 * Plays the press sound, then leaves navigation to the scene's event handler as about_click.
 */
class SplashScene$3 implements ButtonSprite.OnClickListener {
    final SplashScene splashScene;

    SplashScene$3(SplashScene splashScene) {
        this.splashScene = splashScene;
    }

    @Override
    public void onClick(ButtonSprite buttonSprite, float v, float v1) {
        this.splashScene.playSound(AudioManager.SoundType.button_pressed);
        splashScene.dispatchEvent(SplashScene$EventTypes.about_click);
    }
}

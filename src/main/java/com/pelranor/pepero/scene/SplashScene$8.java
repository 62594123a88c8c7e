package com.pelranor.pepero.scene;

import com.pelranor.pepero.util.Animator;

import org.andengine.entity.sprite.ButtonSprite;

class SplashScene$8 extends Animator.SimpleUpdateListener {
    final SplashScene splashScene;
    final ButtonSprite buttonSprite;

    SplashScene$8(SplashScene splashScene, ButtonSprite buttonSprite) {
        this.splashScene = splashScene;
        this.buttonSprite = buttonSprite;
    }

    @Override
    public void onUpdate(Animator.AnimationHandle handle, float seconds, float value, float secondsMax) {
        // Value is treated as degrees, so scale rises from 1 to 1.2 at 90 and returns toward 1 at
        // 180.
        float delta = (float) Math.sin(Math.toRadians(value)) * 0.2f;
        buttonSprite.setScale(1 + delta);
    }

    @Override
    public void onComplete(Animator.AnimationHandle handle, float seconds, float value, float secondsMax) {
        // Sets exactly 1 so that float error from sin near 180 leaves no residual scale.
        buttonSprite.setScale(1);
    }
}

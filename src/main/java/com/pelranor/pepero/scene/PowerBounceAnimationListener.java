/*
 * Bounces a power button and its counter by the sine of the animated angle. Below zero the offset
 * goes negative, up to 17 units, and the button squashes. Up to 0.75 the offset grows and the
 * button stretches. Above that the offset keeps growing while the stretch eases back. The counter
 * moves with the button but is not scaled.
 */
package com.pelranor.pepero.scene;

import com.pelranor.pepero.obj.PowerCounter;
import com.pelranor.pepero.util.Animator;

import org.andengine.entity.sprite.ButtonSprite;

class PowerBounceAnimationListener extends Animator.SimpleUpdateListener {
    final GameScene gameScene;
    final ButtonSprite powerButton;
    final float originalButtonPositionY;
    final float height;
    final PowerCounter powerCounter;
    final float originalCounterPositionY;

    PowerBounceAnimationListener(GameScene gameScene, ButtonSprite powerButton, float originalButtonPositionY, float height,
            PowerCounter powerCounter, float originalCounterPositionY) {
        this.gameScene = gameScene;
        this.powerButton = powerButton;
        this.originalButtonPositionY = originalButtonPositionY;
        this.height = height;
        this.powerCounter = powerCounter;
        this.originalCounterPositionY = originalCounterPositionY;
    }

    @Override
    public void onUpdate(Animator.AnimationHandle animationHandle, float pSecondsElapsed, float startValue, float value) {
        // startValue is taken as degrees, so a lies between -1 and 1.
        float a = (float) Math.sin(Math.toRadians(startValue));

        if (a < 0) {
            // For example, a = -0.5 gives an offset of -8.5; with height 100, ss = 83/100 = 0.83.
            a *= 17;
            powerButton.setY(originalButtonPositionY + a);
            float ss = (height + a * 2) / height;
            powerButton.setScaleY(ss);
            // X scale moves opposite to Y scale, by 1/1.4 of its change; ss 0.83 gives an X scale
            // of about 1.12.
            powerButton.setScaleX(1 + (1 - ss) / 1.4f);
            powerCounter.setY(originalCounterPositionY + a);
        } else if (a > 0.75) {
            a *= 70;
            powerButton.setY(originalButtonPositionY + a);
            // 52.5 is 0.75 * 70, so Y scale is 1 at the threshold and shrinks above it; at a = 1
            // the offset is 70 and ss = (height - 35) / height.
            float ss = (height - (a - 52.5f) * 2.0f) / height;
            powerButton.setScaleY(ss);
            powerButton.setScaleX(1 + (1 - ss) / 1.4f);
            powerCounter.setY(originalCounterPositionY + a);
        } else {
            a *= 70;
            powerButton.setY(originalButtonPositionY + a);
            // Dividing by 70 undoes the factor, so Y scale grows from 1 to 1.15 as a goes from 0
            // to 0.75.
            float ss = 1 + a / 70 * 0.2f;
            powerButton.setScaleY(ss);
            powerButton.setScaleX(1 + (1 - ss) / 1.4f);
            powerCounter.setY(originalCounterPositionY + a);
        }
    }
}

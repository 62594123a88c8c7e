/*
 * Drives a completion effect sprite: shown with a random rotation at start, grown and faded in
 * during the update, and hidden at the end.
 */
package com.pelranor.pepero.scene;

import com.pelranor.pepero.util.Animator;

import org.andengine.entity.sprite.Sprite;
import org.andengine.util.math.MathUtils;

class LetterCompleteEffectListener extends Animator.SimpleUpdateListener {
	final GameScene gameScene;
	private final Sprite effect;

	LetterCompleteEffectListener(GameScene gs, Sprite effect) {
		gameScene = gs;
		this.effect = effect;
	}

	@Override
	public void onComplete(Animator.AnimationHandle handle, float min, float value,
			float max) {
		effect.setVisible(false);

	}

	@Override
	public void onStarted(Animator.AnimationHandle handle, float min, float value,
			float max) {
		effect.setVisible(true);
		effect.setRotation(MathUtils.random(0, 360));
	}

	@Override
	public void onUpdate(Animator.AnimationHandle handle, float min, float value,
			float max) {
		// Below 1, alpha runs from 0.5 to 1 and scale from 0.2 to 1; at value 0.5, alpha is 0.75
		// and scale 0.6. Above 1, scale keeps growing: at 1.5 it is 1.5.
		if (value < 1) {
			effect.setAlpha(0.5f + (0.5f * value));
			effect.setScale(0.2f + (0.8f * value));
		} else {
			effect.setScale(1f + (1 * (value - 1)));
		}
	}
}

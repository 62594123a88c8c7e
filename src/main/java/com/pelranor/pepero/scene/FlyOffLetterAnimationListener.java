/*
 * Animates a letter's Y coordinate so it flies off, and hides the letter when the animation ends.
 */
package com.pelranor.pepero.scene;

import com.pelranor.pepero.obj.Letter;
import com.pelranor.pepero.util.Animator;

class FlyOffLetterAnimationListener extends Animator.SimpleUpdateListener {
	final GameScene gameScene;

	private final Letter letter;

	FlyOffLetterAnimationListener(GameScene gs, Letter letter) {
		gameScene = gs;
		this.letter = letter;
	}

	@Override
	public void onComplete(Animator.AnimationHandle handle, float min, float value,
			float max) {
		letter.setVisible(false);
	}

	@Override
	public void onUpdate(Animator.AnimationHandle handle, float min, float value,
			float max) {
		// Only the third float argument is used, as the new Y.
		letter.setY(value);
	}
}

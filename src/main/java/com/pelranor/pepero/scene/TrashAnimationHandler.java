/*
 * Animates a trashed letter in two stages. As an update handler, it moves the letter over 0.8 s
 * from where it started to (320, 533), easing the move while doubling its scale linearly. When
 * time runs out it unregisters itself, snaps the letter to the end state and starts a parallel
 * shrink-and-spin; when that finishes, FinalModifier posts DetachLetter to the update thread,
 * which removes the letter.
 */
package com.pelranor.pepero.scene;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.pelranor.pepero.obj.Letter;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;

class TrashAnimationHandler implements IUpdateHandler {
	final GameScene gameScene;

	final Letter letter;
	/**
	 * The start of the position interpolation; the end point is fixed at (320, 533).
	 */
	final float originalX;

	final float originalY;

	float elapsed, duration;
	Interpolator interpolator, interpolatorScale;

	TrashAnimationHandler(GameScene gs, Letter letter, float l_x, float l_y) {
		gameScene = gs;
		this.letter = letter;
		originalX = l_x;
		originalY = l_y;

		elapsed = 0;
		duration = .8f;
		interpolator = new DecelerateInterpolator();

		interpolatorScale = new LinearInterpolator();
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		elapsed += pSecondsElapsed;
		if (elapsed >= duration) {
			// Unregistering first stops later frames from reaching this branch again and starting
			// a second modifier.
			letter.unregisterUpdateHandler(this);
			// final move
			letter.setPosition(320, 533);
			letter.setScale(2);
			// shrink and spin, then detach the letter
			final FinalModifier modifier = new FinalModifier(this, new ScaleModifier(0.6f, 2f,
					0.1f), new RotationModifier(0.6f, 0, 360));
			letter.registerEntityModifier(modifier);
		} else {
			// Example: at 0.4 s, progress is 0.5; the default DecelerateInterpolator gives
			// 1-(1-0.5)² = 0.75 and the linear one gives 0.5, so from x = 100 the letter sits at
			// 0.25·100 + 0.75·320 = 265 with scale 1.5.
			float progress = elapsed / duration;
			float interp = interpolator.getInterpolation(progress);
			float interpScale = interpolatorScale
					.getInterpolation(progress);

			float newX = ((1 - interp) * originalX) + (interp * 320);
			float newY = ((1 - interp) * originalY) + (interp * 533);
			letter.setPosition(newX, newY);

			float newScale = ((1 - interpScale) * 1) + (interpScale * 2);
			letter.setScale(newScale);
		}
	}

	@Override
	public void reset() {
	}

	static class FinalModifier extends ParallelEntityModifier {
		final TrashAnimationHandler owner;

		FinalModifier(TrashAnimationHandler parent, IEntityModifier... pModifiers) {
			super(pModifiers);
			owner = parent;
		}

		@Override
		protected void onModifierFinished(IEntity pModifier) {
			// The detach is queued on the update thread instead of running inside the modifier's
			// own finish callback.
			owner.gameScene.getEngine().runOnUpdateThread(new DetachLetter(this));
		}

	}

	/**
	 * Detaches the letter that the trash animation moved.
	 */
	static class DetachLetter implements Runnable {
		final FinalModifier owner;

		DetachLetter(FinalModifier parent) {
			owner = parent;
		}

		@Override
		public void run() {
			owner.owner.letter.detachSelf();
		}
	}
}

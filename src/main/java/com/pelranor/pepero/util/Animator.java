package com.pelranor.pepero.util;

import android.view.animation.Interpolator;

import java.util.concurrent.atomic.AtomicBoolean;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

/**
 * Runs tweens from an entity's update handler. Each reported value is start * (1 - v) + end * v,
 * where v is the interpolator output.
 */
public class Animator {
	public static final String TAG = Animator.class.getSimpleName();

	public static interface AnimationHandle {
		void stop();
	}

	public static interface UpdateListener {
		void onStarted(AnimationHandle handle, float tick, float value1, float value2);
		void onUpdate(AnimationHandle handle, float tick, float value1, float value2);
		void onComplete(AnimationHandle handle, float tick, float value1, float value2);
		void onStopped(AnimationHandle handle, float tick, float value1, float value2);
	}

	public static class SimpleUpdateListener implements UpdateListener {
		@Override public void onStarted(AnimationHandle handle, float tick, float value1, float value2) {
		}

		@Override public void onUpdate(AnimationHandle handle, float tick, float value1, float value2) {
		}

		@Override public void onComplete(AnimationHandle handle, float tick, float value1, float value2) {
		}

		@Override public void onStopped(AnimationHandle handle, float tick, float value1, float value2) {
		}
	}

	/**
	 * Animates one value from start1 to end1 over the given duration, reporting it to the listener on every update of the entity.
	 *
	 * @param interpolator the interpolator being used. Will receive the time normalized from range [0,1] (value = time / duration) and return a float.
	 */
	public static void animate(final IEntity entity, final Interpolator interpolator, final float duration, final float start1, final float end1, UpdateListener listener) {
		// The second value pair is fixed at 0 to 0, so value2 is always 0 for this overload.
		animate(entity, interpolator, duration, start1, end1, 0, 0, listener);
	}

	/**
	 * Animates two values from their start to their end values over the given duration, reporting them to the listener on every update of the entity.
	 *
	 * @param interpolator the interpolator being used. Will receive the time normalized from range [0,1] (value = time / duration) and return a float.
	 */
	public static void animate(final IEntity entity, final Interpolator interpolator, final float duration, final float start1, final float end1, final float start2, final float end2, UpdateListener listener) {
		animateDelayed(entity, interpolator, duration, 0, start1, end1, start2, end2, listener);
	}

	/**
	 * Like {@link #animate(IEntity, Interpolator, float, float, float, UpdateListener)}, but starts after the given delay.
	 *
	 * @param interpolator the interpolator being used. Will receive the time normalized from range [0,1] (value = time / duration) and return a float.
	 */
	public static void animateDelayed(final IEntity entity, final Interpolator interpolator, final float duration, final float delaySeconds, final float start1, final float end1, UpdateListener listener) {
		animateDelayed(entity, interpolator, duration, delaySeconds, start1, end1, 0, 0, listener);
	}

	/**
	 * Like {@link #animate(IEntity, Interpolator, float, float, float, float, float, UpdateListener)}, but starts after the given delay.
	 *
	 * @param interpolator the interpolator being used. Will receive the time normalized from range [0,1] (value = time / duration) and return a float.
	 */
	public static void animateDelayed(final IEntity entity, final Interpolator interpolator, final float duration, final float delaySeconds, final float start1, final float end1, final float start2, final float end2, UpdateListener listener) {
		entity.registerUpdateHandler(new IUpdateHandler() {
			// Listeners get this handle so they can stop the animation from a callback. Stopping
			// from onStarted skips that frame's onUpdate; stopping from onUpdate takes effect on
			// the next frame.
			final AnimationHandle handle = new AnimationHandle() {
				@Override public void stop() {
					stopped.set(true);
				}
			};

			float elapsed = 0;
			final AtomicBoolean started = new AtomicBoolean(false);
			final AtomicBoolean stopped = new AtomicBoolean(false);

			@Override public void onUpdate(float pSecondsElapsed) {
				elapsed += pSecondsElapsed;
				if (!started.get()) {
					if (elapsed < delaySeconds) {
						return;
					}

					elapsed -= delaySeconds;
				}

				// Clamped at 1 so the last frame yields exactly the end values. A duration of 0
				// also lands here rather than dividing by zero.
				float keyTime = elapsed >= duration ? 1f : elapsed / duration;

				float value = interpolator.getInterpolation(keyTime);
				// Example: start1 10, end1 20 and an interpolated value of 0.25 give 12.5.
				float value1 = start1 * (1 - value) + end1 * value;
				float value2 = start2 * (1 - value) + end2 * value;

				// onStarted fires once, on the first frame past the delay, unless stop() was
				// already called.
				if (!started.get() && !stopped.get()) {
					started.set(true);

					listener.onStarted(handle, elapsed, value1, value2);
				}

				// After stop(), the next frame reports onStopped, skips onUpdate and onComplete,
				// and the handler removes itself.
				if (stopped.get()) {
					listener.onStopped(handle, elapsed, value1, value2);
					entity.unregisterUpdateHandler(this);
					return;
				}

				listener.onUpdate(handle, elapsed, value1, value2);

				// The final frame gets onUpdate and then onComplete with the end values, and then
				// the handler removes itself.
				if (elapsed >= duration) {
					listener.onComplete(handle, elapsed, value1, value2);

					entity.unregisterUpdateHandler(this);
				}
			}

			@Override public void reset() {
			}
		});
	}
}

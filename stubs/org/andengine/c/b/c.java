// Stand-in for the engine's entity modifier: changes an entity over time, driven by the entity's
// updates; it reports its start and its end (onModifierStarted / onModifierFinished) once.
package org.andengine.c.b;

import org.andengine.c.c_2;

public abstract class c {
	private boolean mStarted;
	private boolean mFinished;

	public boolean isFinished() {
		return this.mFinished;
	}

	/** Runs the modifier for up to pSecondsElapsed on pItem and returns the seconds it used. */
	public float onUpdate(final float pSecondsElapsed, final c_2 pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onModifierStarted(pItem);
		}
		final float used = this.onManagedUpdate(pSecondsElapsed, pItem);
		if (this.isDone()) {
			this.mFinished = true;
			this.onModifierFinished(pItem);
		}
		return used;
	}

	protected abstract float onManagedUpdate(float pSecondsElapsed, c_2 pItem);

	protected abstract boolean isDone();

	public void reset() {
		this.mStarted = false;
		this.mFinished = false;
	}

	protected void onModifierStarted(final c_2 pItem) {
	}

	protected void onModifierFinished(final c_2 pItem) {
	}
}

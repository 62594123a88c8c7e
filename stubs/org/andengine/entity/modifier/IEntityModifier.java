// Stand-in for the engine's entity modifier: changes an entity over time, driven by the entity's
// updates; it reports its start and its end (onModifierStarted / onModifierFinished) once.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class IEntityModifier {
	private boolean mStarted;
	private boolean mFinished;

	public boolean isFinished() {
		return this.mFinished;
	}

	/** Runs the modifier for up to pSecondsElapsed on pItem and returns the seconds it used. */
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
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

	protected abstract float onManagedUpdate(float pSecondsElapsed, IEntity pItem);

	protected abstract boolean isDone();

	public void reset() {
		this.mStarted = false;
		this.mFinished = false;
	}

	protected void onModifierStarted(final IEntity pItem) {
	}

	protected void onModifierFinished(final IEntity pItem) {
	}
}

// Stand-in for the engine's RotationModifier: turns an entity from one angle (degrees) to another
// over a duration in seconds, linearly.
package org.andengine.c.b;

import org.andengine.c.c_2;

public class h extends c {
	private final float mDuration, mFrom, mTo;
	private float mElapsed;

	public h(final float pDuration, final float pFromRotation, final float pToRotation) {
		this.mDuration = pDuration;
		this.mFrom = pFromRotation;
		this.mTo = pToRotation;
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final c_2 pItem) {
		final float used = Math.min(pSecondsElapsed, this.mDuration - this.mElapsed);
		this.mElapsed = used < pSecondsElapsed ? this.mDuration : this.mElapsed + used;
		final float progress = this.mDuration <= 0 ? 1 : Math.min(1, this.mElapsed / this.mDuration);
		((org.andengine.c.a_2) pItem).setRotation(this.mFrom + (this.mTo - this.mFrom) * progress);
		return used;
	}

	@Override
	protected boolean isDone() {
		return this.mElapsed >= this.mDuration;
	}

	@Override
	public void reset() {
		super.reset();
		this.mElapsed = 0;
	}
}

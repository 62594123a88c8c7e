// Part of the engine stand-in: the shared body of the modifiers that move one value of an entity
// from a start to an end over a duration in seconds, linearly (RotationModifier h, ScaleModifier i).
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;

abstract class FromToModifier extends IEntityModifier {
	private final float mDuration, mFrom, mTo;
	private float mElapsed;

	FromToModifier(final float pDuration, final float pFrom, final float pTo) {
		this.mDuration = pDuration;
		this.mFrom = pFrom;
		this.mTo = pTo;
	}

	/** Sets the value on the entity. */
	abstract void apply(Entity pEntity, float pValue);

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float used = Math.min(pSecondsElapsed, this.mDuration - this.mElapsed);
		this.mElapsed = used < pSecondsElapsed ? this.mDuration : this.mElapsed + used;
		final float progress = this.mDuration <= 0 ? 1 : Math.min(1, this.mElapsed / this.mDuration);
		this.apply((Entity) pItem, this.mFrom + (this.mTo - this.mFrom) * progress);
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

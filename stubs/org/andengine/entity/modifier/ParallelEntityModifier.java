// Stand-in for the engine's ParallelEntityModifier: runs several modifiers side by side and ends
// when the last of them ends.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;

public class ParallelEntityModifier extends IEntityModifier {
	private final IEntityModifier[] mModifiers;

	/**
	 * Takes an empty list (ends at once), unlike the engine's class, which throws
	 * IllegalArgumentException.
	 */
	public ParallelEntityModifier(final IEntityModifier... pEntityModifiers) {
		this.mModifiers = pEntityModifiers;
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		for (final IEntityModifier modifier : this.mModifiers) {
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
		}
		return used;
	}

	@Override
	protected boolean isDone() {
		for (final IEntityModifier modifier : this.mModifiers) {
			if (!modifier.isFinished()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void reset() {
		super.reset();
		for (final IEntityModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}
}

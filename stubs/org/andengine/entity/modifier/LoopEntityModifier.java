// Stand-in for the engine's LoopEntityModifier: runs another modifier again and again, without end.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;

public class LoopEntityModifier extends IEntityModifier {
	private final IEntityModifier mModifier;

	public LoopEntityModifier(final IEntityModifier pEntityModifier) {
		this.mModifier = pEntityModifier;
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float remaining = pSecondsElapsed;
		while (remaining > 0) {
			final float used = this.mModifier.onUpdate(remaining, pItem);
			remaining -= used;
			if (this.mModifier.isFinished()) {
				this.mModifier.reset();
			}
			if (used <= 0) {
				break;
			}
		}
		return pSecondsElapsed;
	}

	@Override
	protected boolean isDone() {
		return false;
	}
}

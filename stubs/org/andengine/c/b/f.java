// Stand-in for the engine's LoopEntityModifier: runs another modifier again and again, without end.
package org.andengine.c.b;

import org.andengine.c.c_2;

public class f extends c {
	private final c mModifier;

	public f(final c pEntityModifier) {
		this.mModifier = pEntityModifier;
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final c_2 pItem) {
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

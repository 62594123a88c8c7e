// Stand-in for the engine's ParallelEntityModifier: runs several modifiers side by side and ends
// when the last of them ends.
package org.andengine.c.b;

import org.andengine.c.c_2;

public class g extends c {
	private final c[] mModifiers;

	public g(final c... pEntityModifiers) {
		this.mModifiers = pEntityModifiers;
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final c_2 pItem) {
		float used = 0;
		for (final c modifier : this.mModifiers) {
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
		}
		return used;
	}

	@Override
	protected boolean isDone() {
		for (final c modifier : this.mModifiers) {
			if (!modifier.isFinished()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void reset() {
		super.reset();
		for (final c modifier : this.mModifiers) {
			modifier.reset();
		}
	}
}

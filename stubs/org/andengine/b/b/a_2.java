// Stand-in for the engine's BaseEntityUpdateHandler: an update handler bound to one entity, which
// receives it on every update.
package org.andengine.b.b;

import org.andengine.c.c_2;

public abstract class a_2 implements d {
	private final c_2 mEntity;

	public a_2(final c_2 pEntity) {
		this.mEntity = pEntity;
	}

	@Override
	public final void onUpdate(final float pSecondsElapsed) {
		this.onUpdate(pSecondsElapsed, this.mEntity);
	}

	protected abstract void onUpdate(float pSecondsElapsed, c_2 pEntity);

	@Override
	public void reset() {
	}
}

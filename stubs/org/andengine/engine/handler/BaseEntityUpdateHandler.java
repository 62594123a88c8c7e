// Stand-in for the engine's BaseEntityUpdateHandler: an update handler bound to one entity, which
// receives it on every update.
package org.andengine.engine.handler;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

public abstract class BaseEntityUpdateHandler implements IUpdateHandler {
	private final IEntity mEntity;

	public BaseEntityUpdateHandler(final IEntity pEntity) {
		this.mEntity = pEntity;
	}

	@Override
	public final void onUpdate(final float pSecondsElapsed) {
		this.onUpdate(pSecondsElapsed, this.mEntity);
	}

	protected abstract void onUpdate(float pSecondsElapsed, IEntity pEntity);

	@Override
	public void reset() {
	}
}
